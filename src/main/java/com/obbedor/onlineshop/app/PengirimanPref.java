/*
 * Stores the shipping recipient and dropship details in an app-private SharedPreferences file
 * apart from DataPref's. Text fields fall back to null and the region ids (province, city,
 * district) fall back to 0. setPengiriman writes the whole address in one commit, and the
 * single-field setters each commit on their own.
 */
package com.obbedor.onlineshop.app;

import android.content.Context;
import android.content.SharedPreferences;

public class PengirimanPref {

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    /**
     * The file is separate, so DataPref keys such as "nama" and "telepon" do not clash with the
     * same keys used here.
     */
    private static final String PREF_NAME = "bmspngrmsv2";

    String NAMA = "nama"; // String
    String TELEPON = "telepon"; // String
    String ALAMAT = "alamat"; // String
    String KODEPOS = "kodepos"; // String
    /**
     * Province, city and district are stored as int ids; the other fields are strings.
     */
    String PROVINSI = "provinsi"; // int
    String KOTA = "kota"; // int
    String KECAMATAN = "kecamatan"; // int
    String KETERANGAN = "keterangan"; // String

    String DROPSHIP_NAMA = "dropship_nama"; // String
    String DROPSHIP_KETERANGAN = "dropship_keterangan"; // String

    public PengirimanPref(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // A single editor made here is shared by all setters, so each setter's commit also writes
        // any puts still pending on it.
        editor = pref.edit();
    }

    public String getAlamat() {
        return pref.getString(ALAMAT, null);
    }

    public String getDropshipKeterangan() {
        return pref.getString(DROPSHIP_KETERANGAN, null);
    }

    public String getDropshipNama() {
        return pref.getString(DROPSHIP_NAMA, null);
    }

    public int getKecamatan() {
        // Region ids read as 0 when nothing has been saved, the same as provinsi and kota.
        return pref.getInt(KECAMATAN, 0);
    }

    public String getKeterangan() { return pref.getString(KETERANGAN, null); }

    public String getKodepos() {
        return pref.getString(KODEPOS, null);
    }

    public int getKota() {
        return pref.getInt(KOTA, 0);
    }

    public String getNama() {
        return pref.getString(NAMA, null);
    }

    public int getProvinsi() {
        return pref.getInt(PROVINSI, 0);
    }

    public String getTelepon() {
        return pref.getString(TELEPON, null);
    }

    public void setAlamat(String value) {
        editor.putString(ALAMAT, value);
        editor.commit();
    }

    public void setDropshipKeterangan(String value) {
        editor.putString(DROPSHIP_KETERANGAN, value);
        editor.commit();
    }

    public void setDropshipNama(String value) {
        editor.putString(DROPSHIP_NAMA, value);
        editor.commit();
    }

    public void setKecamatan(int value) {
        editor.putInt(KECAMATAN, value);
        editor.commit();
    }

    public void setKeterangan(String value) {
        editor.putString(KETERANGAN, value);
        editor.commit();
    }

    public void setKodepos(String value) {
        editor.putString(KODEPOS, value);
        editor.commit();
    }

    public void setKota(int value) {
        editor.putInt(KOTA, value);
        editor.commit();
    }

    public void setNama(String value) {
        editor.putString(NAMA, value);
        editor.commit();
    }

    /**
     * Writes every field except KETERANGAN in one commit, so a saved note survives when the
     * address is replaced.
     */
    public void setPengiriman(String nama, String telepon, String alamat, String kodepos, int provinsi, int kota, int kecamatan, String dropshipNama, String dropshipKeterangan) {
        editor.putString(NAMA, nama);
        editor.putString(TELEPON, telepon);
        editor.putString(ALAMAT, alamat);
        editor.putString(KODEPOS, kodepos);
        editor.putInt(PROVINSI, provinsi);
        editor.putInt(KOTA, kota);
        editor.putInt(KECAMATAN, kecamatan);
        editor.putString(DROPSHIP_NAMA, dropshipNama);
        editor.putString(DROPSHIP_KETERANGAN, dropshipKeterangan);
        // commit changes
        editor.commit();
    }

    /**
     * Changes only the province id; the city and district ids stay as they were unless set too.
     */
    public void setProvinsi(int value) {
        editor.putInt(PROVINSI, value);
        editor.commit();
    }

    public void setTelepon(String value) {
        editor.putString(TELEPON, value);
        editor.commit();
    }
}
