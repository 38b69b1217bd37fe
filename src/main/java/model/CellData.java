/*
 * A plain mutable record of one cell reading, with one setter per field and no getters or
 * validation.
 */
package model;

/**
 * One cell as the cell service reads it.
 */
public class CellData {
    /**
     * Unset fields keep the Java defaults: null for the Strings, 0 for the numbers and false for
     * registered.
     */
    private String networkType;
    /**
     * The cell identity is the only long field, and the area code and the other identifiers are
     * int.
     */
    private long cellId;
    private int areaCode;
    private int mcc;
    private int mnc;
    private int physicalId;
    private int asuLevel;
    private int signalLevel;
    private int dbm;
    private boolean registered;
    private String operator;
    private int arfcn;
    private String band;
    private int enodebId;

    /**
     * Setters store whatever they are given, so negative or out-of-range numbers and null Strings
     * pass through unchanged.
     */
    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setCellId(long cellId) {
        this.cellId = cellId;
    }

    public void setAreaCode(int areaCode) {
        this.areaCode = areaCode;
    }

    public void setMcc(int mcc) {
        this.mcc = mcc;
    }

    public void setMnc(int mnc) {
        this.mnc = mnc;
    }

    public void setPhysicalId(int physicalId) {
        this.physicalId = physicalId;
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

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setArfcn(int arfcn) {
        this.arfcn = arfcn;
    }

    public void setBand(String band) {
        this.band = band;
    }

    public void setEnodebId(int enodebId) {
        this.enodebId = enodebId;
    }
}
