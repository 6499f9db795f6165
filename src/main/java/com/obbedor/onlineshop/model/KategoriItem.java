/*
 * Mutable holder for three string fields: idkategori, nama and gambar. Each field is read and
 * written only through its own getter and setter, and values are stored as given with no checks.
 */
package com.obbedor.onlineshop.model;

public class KategoriItem {
    private String idkategori;
    private String nama;
    private String gambar;

    public String getGambar() {
        return gambar;
    }

    public String getIdkategori() {
        return idkategori;
    }

    public String getNama() {
        return nama;
    }

    public void setGambar(String gambar) {
        this.gambar = gambar;
    }

    public void setIdkategori(String idkategori) {
        this.idkategori = idkategori;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }
}
