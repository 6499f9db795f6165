/*
 * Checks both voucher list adapters under Robolectric against the same two-row list, shown on a
 * bare AppCompatActivity whose content is a FrameLayout, with theme #336699 stored. row() builds a
 * row through the given adapter, attaches it to the list, and checks what both adapters share:
 * title, description and a gradient from the theme colour to a lighter end. Each test then checks
 * how its adapter shows the voucher code; for the plain adapter it also checks that the code is
 * copied and confirmed.
 */
package com.obbedor.onlineshop.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obbedor.onlineshop.R;
import com.obbedor.onlineshop.app.DataPref;
import com.obbedor.onlineshop.model.VoucherItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VoucherAdapterTest {
    private AppCompatActivity activity;
    private FrameLayout list;
    private final ArrayList<VoucherItem> vouchers = new ArrayList<>();

    @Before
    public void listOfTwo() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        list = new FrameLayout(activity);
        activity.setContentView(list);
        // The colour is stored before any adapter is built, because the gradient assertions in
        // row() compare against this exact value.
        new DataPref(activity).setColor("#336699");
        // Rows are added in this order, so index 1 is the Ongkir voucher with code KIRIM0, which
        // both tests use.
        String[][] rows = {{"Diskon", "Potongan 10%", "HEMAT10"}, {"Ongkir", "Gratis ongkir", "KIRIM0"}};
        for (String[] row : rows) {
            VoucherItem voucherItem = new VoucherItem();
            voucherItem.setJenisvoucher(row[0]);
            voucherItem.setKeterangan(row[1]);
            voucherItem.setKodevoucher(row[2]);
            vouchers.add(voucherItem);
        }
    }

    private View row(BaseAdapter adapter, int i) {
        assertEquals(2, adapter.getCount());
        // A null convertView forces a fresh row; adding the row to the list puts it in the
        // activity's window, where the snackbar shown on copy needs a parent to attach to.
        View row = adapter.getView(i, null, list);
        list.addView(row);
        assertEquals("Ongkir", ((TextView) row.findViewById(R.id.textViewJudul)).getText().toString());
        assertEquals("Gratis ongkir", ((TextView) row.findViewById(R.id.textViewKeterangan)).getText().toString());
        // Index 0 of the gradient must equal the theme colour. Index 1 must differ from it, and
        // each of its red, green and blue channels must be higher than the theme's. The exact
        // lighter value is not checked.
        int[] colors = ((GradientDrawable) row.findViewById(R.id.layoutBackground).getBackground()).getColors();
        int theme = Color.parseColor("#336699");
        assertEquals(theme, colors[0]);
        assertNotEquals(theme, colors[1]);
        assertTrue(Color.red(colors[1]) > Color.red(theme) && Color.green(colors[1]) > Color.green(theme)
                && Color.blue(colors[1]) > Color.blue(theme));
        return row;
    }

    @Test
    public void voucherRowCopiesCodeFromItsButton() {
        View row = row(new VoucherAdapter(activity, vouchers), 1);
        assertEquals(View.GONE, row.findViewById(R.id.textViewKodeVoucher).getVisibility());
        Button button = row.findViewById(R.id.buttonKodeVoucher);
        assertEquals("KIRIM0", button.getText().toString());

        button.performClick();
        // The clipboard write and the snackbar may be posted work, so the main looper is idled
        // before either is read.
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("KIRIM0", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The snackbar text is found through the Material library's snackbar_text id inside the
        // activity.
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Kode voucher disalin", snackbar.getText().toString());
    }

    @Test
    public void selectRowShowsCodeAsTextWithoutButton() {
        // The select adapter shows the code as plain text and hides the copy button; the plain
        // adapter does the opposite.
        View row = row(new VoucherSelectAdapter(activity, vouchers), 1);
        TextView kode = row.findViewById(R.id.textViewKodeVoucher);
        assertEquals(View.VISIBLE, kode.getVisibility());
        assertEquals("KIRIM0", kode.getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.buttonKodeVoucher).getVisibility());
    }
}
