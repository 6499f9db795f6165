/*
 * Checks the three SharedPreferences wrappers under Robolectric: the defaults they return before
 * anything is written, and that values written through one instance are read back by a fresh
 * instance on the same Context, so the values are stored, not only held in the object. Robolectric
 * resets the application between tests, so each test starts from empty preferences.
 */
package com.obbedor.onlineshop.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dataPrefStartsWithItsDefaults() {
        // Defaults: the black colour string, info on, pengiriman 1, favourites as an empty JSON
        // object "{}", a fixed last pop-up timestamp, no member email, and logged out.
        DataPref dataPref = new DataPref(context);
        assertEquals("#000000", dataPref.getColor());
        assertTrue(dataPref.getInfo());
        assertEquals(1, dataPref.getPengiriman());
        assertEquals("{}", dataPref.getFavorit());
        assertEquals("1970-01-01 00:00:00", dataPref.getLastPopUp());
        assertNull(dataPref.getMemberEmail());
        assertFalse(dataPref.isLoggedIn());
    }

    @Test
    public void dataPrefKeepsSettingsAcrossInstances() {
        DataPref dataPref = new DataPref(context);
        // setMember stores email, code, phone and the logged-in flag together; calling
        // setMemberNama after it replaces the name it stored.
        dataPref.setMember("ani@mail.example", "Ani", "M42", "0812", true);
        dataPref.setMemberToken("T1");
        dataPref.setMemberNama("Ani S");
        dataPref.setColor("#336699");
        dataPref.setInfo(false);
        dataPref.setPengiriman(0);
        dataPref.setMenuChat(1);

        // A second instance on the same Context must see every value, which shows each setter
        // wrote it to storage.
        DataPref again = new DataPref(context);
        assertEquals("ani@mail.example", again.getMemberEmail());
        assertEquals("M42", again.getMemberKode());
        assertEquals("0812", again.getMemberTelepon());
        assertTrue(again.isLoggedIn());
        assertEquals("T1", again.getMemberToken());
        assertEquals("Ani S", again.getMemberNama());
        assertEquals("#336699", again.getColor());
        assertFalse(again.getInfo());
        assertEquals(0, again.getPengiriman());
        assertEquals(1, again.getMenuChat());
    }

    @Test
    public void notificationTogglesAreFalseUntilSetAndIndependent() {
        // Both toggles read false until set, and they are stored under separate keys: setting chat
        // leaves the notification toggle false.
        NotificationPref notificationPref = new NotificationPref(context);
        assertFalse(notificationPref.getPrefNotification());
        assertFalse(notificationPref.getPrefChat());

        notificationPref.setPrefChat(true);
        NotificationPref again = new NotificationPref(context);
        assertTrue(again.getPrefChat());
        assertFalse(again.getPrefNotification());
    }

    @Test
    public void pengirimanStoresTheFormButKeepsKeterangan() {
        PengirimanPref pengirimanPref = new PengirimanPref(context);
        // The note is written before setPengiriman, and it still reads back afterwards, so
        // setPengiriman leaves keterangan alone.
        pengirimanPref.setKeterangan("pagar hijau");
        pengirimanPref.setPengiriman("Budi", "0813", "Jl. Mawar 1", "40111", 9, 23, 305, "Toko Budi", "kirim atas nama toko");

        PengirimanPref again = new PengirimanPref(context);
        assertEquals("Budi", again.getNama());
        assertEquals("0813", again.getTelepon());
        assertEquals("Jl. Mawar 1", again.getAlamat());
        assertEquals("40111", again.getKodepos());
        assertEquals(9, again.getProvinsi());
        assertEquals(23, again.getKota());
        assertEquals(305, again.getKecamatan());
        assertEquals("Toko Budi", again.getDropshipNama());
        assertEquals("kirim atas nama toko", again.getDropshipKeterangan());
        assertEquals("pagar hijau", again.getKeterangan());
        // The recipient name saved in PengirimanPref does not show up as the member name in
        // DataPref, so the two wrappers do not share that key.
        assertNull(new DataPref(context).getMemberNama());
    }
}
