/*
 * Mutable holder for one int id and two string fields, set and read through plain accessors that
 * keep values unchanged.
 */
package com.obbedor.onlineshop.model;

public class VariasiItem {
    /**
     * Holds 0 until setVariasi_id is called, because an int field cannot be null.
     */
    private int variasi_id;
    private String variasi_nama;
    /**
     * This is a String, unlike the int id, and no numeric check is made on it.
     */
    private String variasi_jumlah;

    public int getVariasi_id() {
        return variasi_id;
    }

    public String getVariasi_jumlah() {
        return variasi_jumlah;
    }

    public String getVariasi_nama() {
        return variasi_nama;
    }

    public void setVariasi_id(int variasi_id) {
        this.variasi_id = variasi_id;
    }

    public void setVariasi_jumlah(String variasi_jumlah) {
        this.variasi_jumlah = variasi_jumlah;
    }

    public void setVariasi_nama(String variasi_nama) {
        this.variasi_nama = variasi_nama;
    }
}
