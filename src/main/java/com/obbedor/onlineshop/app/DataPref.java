/*
 * Reads and writes shop, member, contact and menu settings in one app-private SharedPreferences
 * file. Each getter returns a typed value under a fixed key, with a fallback for keys never
 * written. Each setter puts its value on the editor created in the constructor and commits at
 * once. Because of that, every set call is persisted synchronously before it returns. Several
 * instances in one process reach the same file, since Android hands back the same preferences
 * object for the same name.
 */
package com.obbedor.onlineshop.app;

import android.content.Context;
import android.content.SharedPreferences;

public class DataPref {

    SharedPreferences pref;
    /**
     * One editor is created per instance and reused by every setter, so puts and commits all go
     * through it.
     */
    SharedPreferences.Editor editor;
    Context _context;
    /**
     * Only this app can read the file.
     */
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    /**
     * Name of the preferences file, which is kept apart from the files used by NotificationPref
     * and PengirimanPref.
     */
    private static final String PREF_NAME = "bmsdtprfsv";

    String USERNAME = "username"; // String
    String NAMA_TOKO = "namatoko"; // String
    String TENTANG = "tentang"; // String

    String SMS = "sms"; // String
    String BBM = "bbm"; // String
    String WA = "wa"; // String
    String LINE = "line"; // String

    String COLOR = "color";
    String KODE = "kodepesanan";
    String INFO = "info";

    String PEMBAYARAN = "pembayaran";

    String BANNER = "BANNER";
    String BANNER_DESC = "banner_description";
    String LOKASI_LAT = "lokasi_lat";
    String LOKASI_LON = "lokasi_lon";
    String PENGIRIMAN = "pengiriman";
    String DELIVERY = "delivery";
    String SALDO = "saldo";

    String WEBSITE = "website";

    String MEMBER_EMAIL = "email";
    /**
     * The member code and token are kept under the short keys "qqq" and "kkk", not under readable
     * names.
     */
    String MEMBER_KODE = "qqq";
    String MEMBER_TOKEN = "kkk";
    String MEMBER_NAMA = "nama";
    String MEMBER_TELEPON = "telepon";
    String MEMBER_LOGGED_IN = "logged_in";

    String LOGIN_SKIP = "login_skip";

    String KODE_PEMBAYARAN = "kode_pembayaran";

    String DROPSHIP = "dropship";

    String Favorit = "produkfavorit";
    String Jenis = "jenistoko";
    String Pencarian = "riwayatpencarian";

    String menuPembayaran = "menupembayaran";
    String menuPengiriman = "menupengiriman";
    String menuKonfirmasi = "menukonfirmasipembayaran";
    String menuChat = "menuchat";
    String menuTestimoni = "menuTestimoni";

    String LAST_POPUP = "lastpopup";
    String judulToko = "judultoko";

    public DataPref(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // Obtained once here; setters must not run before the constructor has set pref.
        editor = pref.edit();
    }

    public int getBanner() {
        // Integer settings like this one fall back to 0 when never stored.
        return pref.getInt(BANNER, 0);
    }

    public String getBannerDesc() {
        return pref.getString(BANNER_DESC, null);
    }

    public String getBbm() {
        return pref.getString(BBM, null);
    }

    /**
     * The fallback is a valid color string, so the adapters' Color.parseColor calls work on a
     * fresh install.
     */
    public String getColor() { return pref.getString(COLOR, "#000000"); }

    public int getDelivery() {
        return pref.getInt(DELIVERY, 0);
    }

    public int getDropship() {
        return pref.getInt(DROPSHIP, 0);
    }

    public String getFavorit() {
        // Favorites fall back to the text "{}", not null, so a caller can parse the value without
        // a null check.
        return pref.getString(Favorit, "{}");
    }

    /**
     * Unlike the other flags, this one defaults to true.
     */
    public boolean getInfo() { return pref.getBoolean(INFO, true); }

    public int getJenis() {
        return pref.getInt(Jenis, 0);
    }

    public String getJudulToko() { return pref.getString(judulToko, null); }

    public String getKode() { return pref.getString(KODE, null); }

    public int getKodePembayaran() {
        return pref.getInt(KODE_PEMBAYARAN, 0);
    }

    public String getLastPopUp() {
        // Falls back to a fixed timestamp string, so callers comparing it never see null.
        return pref.getString(LAST_POPUP, "1970-01-01 00:00:00");
    }

    public String getLine() {
        return pref.getString(LINE, null);
    }

    public boolean getLoginSkip() { return pref.getBoolean(LOGIN_SKIP, false); }

    public String getLokasiLat() {
        return pref.getString(LOKASI_LAT, null);
    }

    public String getLokasiLon() {
        return pref.getString(LOKASI_LON, null);
    }

    public String getMemberEmail() {
        return pref.getString(MEMBER_EMAIL, null);
    }

    public String getMemberKode() {
        return pref.getString(MEMBER_KODE, null);
    }

    public String getMemberNama() {
        return pref.getString(MEMBER_NAMA, null);
    }

    public String getMemberTelepon() {
        return pref.getString(MEMBER_TELEPON, null);
    }

    public String getMemberToken() {
        return pref.getString(MEMBER_TOKEN, null);
    }

    public int getMenuChat() {
        return pref.getInt(menuChat, 0);
    }

    public int getMenuKonfirmasi() {
        return pref.getInt(menuKonfirmasi, 0);
    }

    public int getMenuPembayaran() {
        return pref.getInt(menuPembayaran, 0);
    }

    public int getMenuPengiriman() {
        return pref.getInt(menuPengiriman, 0);
    }

    public int getMenuTestimoni() {
        return pref.getInt(menuTestimoni, 0);
    }

    public String getNamaToko() { return pref.getString(NAMA_TOKO, null); }

    public String getPembayaran() {
        return pref.getString(PEMBAYARAN, null);
    }

    public String getPencarian() {
        return pref.getString(Pencarian, null);
    }

    public int getPengiriman() {
        // This int defaults to 1, while the other ints default to 0.
        return pref.getInt(PENGIRIMAN, 1);
    }

    public int getSaldo() {
        return pref.getInt(SALDO, 0);
    }

    public String getSms() {
        return pref.getString(SMS, null);
    }

    public String getTentang() {
        return pref.getString(TENTANG, null);
    }

    public String getUsername() { return pref.getString(USERNAME, null); }

    public String getWa() {
        return pref.getString(WA, null);
    }

    public String getWebsite() {
        return pref.getString(WEBSITE, null);
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(MEMBER_LOGGED_IN, false);
    }

    public void setBanner(int value) {
        editor.putInt(BANNER, value);
        // commit writes synchronously on the calling thread; its boolean result is ignored here
        // and in every other setter.
        editor.commit();
    }

    public void setBannerDesc(String value) {
        editor.putString(BANNER_DESC, value);
        editor.commit();
    }

    public void setBbm(String value) {
        editor.putString(BBM, value);
        editor.commit();
    }

    public void setColor(String value) {
        editor.putString(COLOR, value);
        editor.commit();
    }

    /**
     * Stores under DELIVERY, the key that getDelivery reads.
     */
    public void setDeliery(int value) {
        editor.putInt(DELIVERY, value);
        editor.commit();
    }

    public void setDropship(int value) {
        editor.putInt(DROPSHIP, value);
        editor.commit();
    }

    public void setFavorit(String value) {
        editor.putString(Favorit, value);
        editor.commit();
    }

    public void setInfo(boolean value) {
        editor.putBoolean(INFO, value);
        editor.commit();
    }

    public void setJenis(int value) {
        editor.putInt(Jenis, value);
        editor.commit();
    }

    public void setJudulToko(String value) {
        editor.putString(judulToko, value);
        editor.commit();
    }

    public void setKode(String value) {
        editor.putString(KODE, value);
        editor.commit();
    }

    public void setKodePembayaran(int value) {
        editor.putInt(KODE_PEMBAYARAN, value);
        editor.commit();
    }

    public void setLastPopUp(String value) {
        editor.putString(LAST_POPUP, value);
        editor.commit();
    }

    public void setLine(String value) {
        editor.putString(LINE, value);
        editor.commit();
    }

    public void setLoginSkip(boolean value) {
        editor.putBoolean(LOGIN_SKIP, value);
        editor.commit();
    }

    public void setLokasiLat(String value) {
        editor.putString(LOKASI_LAT, value);
        editor.commit();
    }

    public void setLokasiLon(String value) {
        editor.putString(LOKASI_LON, value);
        editor.commit();
    }

    /**
     * The four member fields and the login flag are written in one commit, but the token is left
     * as it was and changes only through setMemberToken.
     */
    public void setMember (String email, String nama, String kode, String telepon, boolean loginStatus) {
        editor.putString(MEMBER_EMAIL, email);
        editor.putString(MEMBER_NAMA, nama);
        editor.putString(MEMBER_KODE, kode);
        editor.putString(MEMBER_TELEPON, telepon);
        editor.putBoolean(MEMBER_LOGGED_IN, loginStatus);
        editor.commit();
    }

    public void setMemberNama(String value) {
        editor.putString(MEMBER_NAMA, value);
        editor.commit();
    }

    public void setMemberToken(String value) {
        editor.putString(MEMBER_TOKEN, value);
        editor.commit();
    }

    public void setMenuChat(int value) {
        editor.putInt(menuChat, value);
        editor.commit();
    }

    public void setMenuKonfirmasi(int value) {
        editor.putInt(menuKonfirmasi, value);
        editor.commit();
    }

    public void setMenuPembayaran(int value) {
        editor.putInt(menuPembayaran, value);
        editor.commit();
    }

    public void setMenuPengiriman(int value) {
        editor.putInt(menuPengiriman, value);
        editor.commit();
    }

    public void setMenuTestimoni(int value) {
        editor.putInt(menuTestimoni, value);
        editor.commit();
    }

    public void setNamaToko(String value) {
        editor.putString(NAMA_TOKO, value);
        editor.commit();
    }

    public void setPembayaran(String value) {
        editor.putString(PEMBAYARAN, value);
        editor.commit();
    }

    public void setPencarian(String value) {
        editor.putString(Pencarian, value);
        editor.commit();
    }

    public void setPengiriman(int value) {
        editor.putInt(PENGIRIMAN, value);
        editor.commit();
    }

    public void setSaldo(int value) {
        editor.putInt(SALDO, value);
        editor.commit();
    }

    public void setSms(String value) {
        editor.putString(SMS, value);
        editor.commit();
    }

    public void setTentang(String value) {
        editor.putString(TENTANG, value);
        editor.commit();
    }

    public void setUsername(String value) {
        editor.putString(USERNAME, value);

        // commit changes
        editor.commit();
    }

    public void setWa(String value) {
        editor.putString(WA, value);
        editor.commit();
    }

    public void setWebsite(String value) {
        editor.putString(WEBSITE, value);
        editor.commit();
    }
}
