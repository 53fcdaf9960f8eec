/*
 * Holds one fortune result row, as built by FalSonuclari from the server JSON and read back by its
 * list adapter. It has plain fields with setters and getters and no validation. The String flags
 * keep the server's text, such as "1", while the int visible fields hold View visibility constants
 * chosen at parse time. hediyegosterdi is the only field changed after parsing: false means the
 * gift has not been shown yet, and the adapter sets it to true once it plays.
 */
package com.garvatro.garvatro;

public class FalVerileriArray {

    /**
     * foldertarih is the date folder used in the photo URL; tarih is the date text shown in the
     * row.
     */
    String falsonuc,foldertarih;
    String fotourl;
    String tarih,detaylifal,ozelfal,hizlifal,id,okunma;

    /**
     * Each holds View.VISIBLE or View.INVISIBLE and is passed straight to setVisibility.
     */
    int detaylifalvisible,hizlifalvisible,ozelfalvisible,hediyevisible;

    public void setHediyegosterdi(boolean hediyegosterdi) {
        this.hediyegosterdi = hediyegosterdi;
    }

    public boolean isHediyegosterdi() {

        return hediyegosterdi;
    }

    /**
     * Defaults to false until the parser sets it from the hediye flag.
     */
    boolean hediyegosterdi;

    public void setHediyevisible(int hediyevisible) {
        this.hediyevisible = hediyevisible;
    }

    public int getHediyevisible() {
        return hediyevisible;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setOkunma(String okunma) {
        this.okunma = okunma;
    }

    public String getOkunma() {
        return okunma;
    }

    public void setFoldertarih(String foldertarih) {
        this.foldertarih = foldertarih;
    }

    public String getFoldertarih() {
        return foldertarih;
    }

    public void setDetaylifalvisible(int detaylifalvisible) {
        this.detaylifalvisible = detaylifalvisible;
    }

    public void setHizlifalvisible(int hizlifalvisible) {
        this.hizlifalvisible = hizlifalvisible;
    }

    public void setOzelfalvisible(int ozelfalvisible) {
        this.ozelfalvisible = ozelfalvisible;
    }

    public int getDetaylifalvisible() {
        return detaylifalvisible;
    }

    public int getHizlifalvisible() {
        return hizlifalvisible;
    }

    public int getOzelfalvisible() {
        return ozelfalvisible;
    }

    public void setDetaylifal(String detaylifal) {
        this.detaylifal = detaylifal;
    }

    public void setFalsonuc(String falsonuc) {
        this.falsonuc = falsonuc;
    }

    public void setFotourl(String fotourl) {
        this.fotourl = fotourl;
    }

    public void setHizlifal(String hizlifal) {
        this.hizlifal = hizlifal;
    }

    public void setOzelfal(String ozelfal) {
        this.ozelfal = ozelfal;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

    public String getDetaylifal() {

        return detaylifal;
    }

    public String getFalsonuc() {
        return falsonuc;
    }

    public String getFotourl() {
        return fotourl;
    }

    public String getHizlifal() {
        return hizlifal;
    }

    public String getOzelfal() {
        return ozelfal;
    }

    public String getTarih() {
        return tarih;
    }
}
