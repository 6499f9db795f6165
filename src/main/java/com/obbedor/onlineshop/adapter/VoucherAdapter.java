/*
 * Supplies rows for a list of vouchers, where each row shows the voucher type and description over
 * a gradient built from the stored theme color. The voucher code appears on a button that copies
 * the code to the clipboard and confirms with a Snackbar. getCount, getItem and getItemId all
 * index straight into the list given to the constructor. getView rebinds every field on each call,
 * so a recycled row never keeps another voucher's text.
 */
package com.obbedor.onlineshop.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbedor.onlineshop.R;
import com.obbedor.onlineshop.app.DataPref;
import com.obbedor.onlineshop.helper.Design;
import com.obbedor.onlineshop.model.VoucherItem;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class VoucherAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<VoucherItem> data_voucher = new ArrayList<>();
    /**
     * Static, so all instances share one inflater, and each constructor call replaces it with one
     * from the newest activity.
     */
    private static LayoutInflater inflater = null;

    public VoucherAdapter(Activity activity, ArrayList<VoucherItem> dataVoucher) {
        this.activity = activity;
        // Keeps the caller's list object itself, which replaces the empty list from the field
        // initializer.
        data_voucher = dataVoucher;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data_voucher.size();
    }

    @Override
    public Object getItem(int i) {
        return data_voucher.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id, so ids are only stable while the list order stays
        // the same.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View vi = view;
        // Inflates only when no recycled view is passed in; every view below is set again either
        // way.
        if(view == null)
            vi = inflater.inflate(R.layout.layout_voucher_list, null);

        final VoucherItem voucherItem = data_voucher.get(i);

        // A preferences reader and a Design helper are created for every row that gets bound.
        DataPref dataPref = new DataPref(activity);
        Design design = new Design();

        LinearLayout layoutBackground = vi.findViewById(R.id.layoutBackground);
        // The gradient runs top-left to bottom-right, from the stored color to lightenColor's
        // version of it; with no stored color, getColor gives "#000000", which parseColor accepts.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[] {Color.parseColor(dataPref.getColor()), design.lightenColor(Color.parseColor(dataPref.getColor()))});
        // setBackground exists only from API 16 (JELLY_BEAN), so older devices use the deprecated
        // setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            layoutBackground.setBackgroundDrawable(drawable);
        } else {
            layoutBackground.setBackground(drawable);
        }

        // Final because the click listener below uses it as the Snackbar's anchor view.
        final TextView textViewJudul = vi.findViewById(R.id.textViewJudul);
        textViewJudul.setText(voucherItem.getJenisvoucher());
        TextView textViewKeterangan = vi.findViewById(R.id.textViewKeterangan);
        textViewKeterangan.setText(voucherItem.getKeterangan());
        TextView textViewKodeVoucher = vi.findViewById(R.id.textViewKodeVoucher);
        // Hidden because this row shows the code on the button; VoucherSelectAdapter uses the same
        // layout the other way round.
        textViewKodeVoucher.setVisibility(View.GONE);
        Button buttonKodeVoucher = vi.findViewById(R.id.buttonKodeVoucher);
        buttonKodeVoucher.setText(voucherItem.getKodevoucher());
        buttonKodeVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is read from the captured item when the click happens, not when the row
                // is bound.
                String kodevoucher = voucherItem.getKodevoucher();
                // ClipData and the content ClipboardManager exist from API 11 (HONEYCOMB); older
                // devices fall back to the text ClipboardManager's setText.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData.newPlainText("Kode voucher", kodevoucher);
                    clipboard.setPrimaryClip(clip);
                } else {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(kodevoucher);
                }
                // The action has a null listener, so tapping it does nothing beyond what Snackbar
                // itself does.
                Snackbar.make(textViewJudul, "Kode voucher disalin", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        return vi;
    }
}
