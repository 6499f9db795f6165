/*
 * Mutable holder for four string fields exposed through plain getters and setters that store and
 * return values unchanged; each field is null until set.
 */
package com.obbedor.onlineshop.model;

public class VoucherItem {
    /**
     * These fields have package-private access, so other classes in this package can read or
     * change them directly without going through the setters.
     */
    String idvoucher;
    String kodevoucher;
    String keterangan;
    String jenisvoucher;

    public String getIdvoucher() {
        return idvoucher;
    }

    public String getJenisvoucher() {
        return jenisvoucher;
    }

    public String getKeterangan() {
        return keterangan;
    }

    public String getKodevoucher() {
        return kodevoucher;
    }

    public void setIdvoucher(String idvoucher) {
        this.idvoucher = idvoucher;
    }

    public void setJenisvoucher(String jenisvoucher) {
        this.jenisvoucher = jenisvoucher;
    }

    public void setKeterangan(String keterangan) {
        this.keterangan = keterangan;
    }

    public void setKodevoucher(String kodevoucher) {
        this.kodevoucher = kodevoucher;
    }
}
