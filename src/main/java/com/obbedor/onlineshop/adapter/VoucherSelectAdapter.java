/*
 * Supplies rows for a voucher list in which the code is shown as plain text and no copy button
 * appears. It inflates and colors rows the same way VoucherAdapter does and shares the same
 * layout. Row data comes straight from the list given to the constructor. Unlike VoucherAdapter,
 * it attaches no listeners to the row.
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

import java.util.ArrayList;

public class VoucherSelectAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<VoucherItem> data_voucher = new ArrayList<>();
    /**
     * Static, so every instance shares one inflater, and the newest constructor call sets it.
     */
    private static LayoutInflater inflater = null;

    public VoucherSelectAdapter(Activity activity, ArrayList<VoucherItem> dataVoucher) {
        this.activity = activity;
        // Stores the caller's list itself, not a copy of it.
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View vi = view;
        // Inflates only when no recycled view is passed in; the bindings below reset every field
        // either way.
        if(view == null)
            vi = inflater.inflate(R.layout.layout_voucher_list, null);

        VoucherItem voucherItem = data_voucher.get(i);

        DataPref dataPref = new DataPref(activity);
        Design design = new Design();

        LinearLayout layoutBackground = vi.findViewById(R.id.layoutBackground);
        // Gradient from the stored theme color (default "#000000") to lightenColor's result,
        // running top-left to bottom-right.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[] {Color.parseColor(dataPref.getColor()), design.lightenColor(Color.parseColor(dataPref.getColor()))});
        // setBackground needs API 16 (JELLY_BEAN); older devices use setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            layoutBackground.setBackgroundDrawable(drawable);
        } else {
            layoutBackground.setBackground(drawable);
        }

        TextView textViewJudul = vi.findViewById(R.id.textViewJudul);
        textViewJudul.setText(voucherItem.getJenisvoucher());
        TextView textViewKeterangan = vi.findViewById(R.id.textViewKeterangan);
        textViewKeterangan.setText(voucherItem.getKeterangan());
        TextView textViewKodeVoucher = vi.findViewById(R.id.textViewKodeVoucher);
        // The code is shown as text here because the button, which VoucherAdapter uses for the
        // code, is hidden below.
        textViewKodeVoucher.setText(voucherItem.getKodevoucher());
        // Visibility is set explicitly because the shared layout is also used by VoucherAdapter,
        // which hides this view.
        textViewKodeVoucher.setVisibility(View.VISIBLE);
        Button buttonKodeVoucher = vi.findViewById(R.id.buttonKodeVoucher);
        buttonKodeVoucher.setVisibility(View.GONE);

        return vi;
    }
}
