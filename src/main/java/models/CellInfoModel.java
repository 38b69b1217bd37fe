/*
 * A mutable record of one cell, written through setters and read through getters; asuLevel,
 * signalLevel, enbId and registered are written but have no getter here.
 */
package models;

/**
 * One cell of the cell info screen.
 */
public class CellInfoModel {
    /**
     * Unset fields read back as Java defaults: getNetworkType, getBand and getOperatorName give
     * null, and the numeric getters give 0.
     */
    private String networkType;
    /**
     * The cell identity is a long, while lac and the other identifiers are int.
     */
    private long cid;
    private int lac;
    private int mcc;
    private int mnc;
    private int psc;
    private int asuLevel;
    private int signalLevel;
    private int dbm;
    private boolean registered;
    private String operatorName;
    private int arfcn;
    private String band;
    private int enbId;

    /**
     * Setters apply no checks, so any value they receive, null or negative included, comes back
     * unchanged from the matching getter.
     */
    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public void setLac(int lac) {
        this.lac = lac;
    }

    public void setMcc(int mcc) {
        this.mcc = mcc;
    }

    public void setMnc(int mnc) {
        this.mnc = mnc;
    }

    public void setPsc(int psc) {
        this.psc = psc;
    }

    public void setAsuLevel(int asuLevel) {
        this.asuLevel = asuLevel;
    }

    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }

    public void setDbm(int dbm) {
        this.dbm = dbm;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setArfcn(int arfcn) {
        this.arfcn = arfcn;
    }

    public void setBand(String band) {
        this.band = band;
    }

    public void setEnbId(int enbId) {
        this.enbId = enbId;
    }

    /**
     * Returned as stored, with no conversion from the ASU or level values.
     */
    public int getDbm() {
        return dbm;
    }

    public String getBand() {
        return band;
    }

    public long getCid() {
        return cid;
    }

    public int getPsc() {
        return psc;
    }

    public int getLac() {
        return lac;
    }

    public int getMcc() {
        return mcc;
    }

    public int getMnc() {
        return mnc;
    }

    public int getArfcn() {
        return arfcn;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getOperatorName() {
        return operatorName;
    }
}
