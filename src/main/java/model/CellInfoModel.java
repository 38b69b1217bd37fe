/*
 * A mutable record of one cell, filled through setters and rendered by toString into a single line
 * of text; only technology, dBm and ASU have getters.
 */
package model;

/**
 * One cell of the dBm screen; its text is what the screen records.
 */
public class CellInfoModel {
    /**
     * Fields that are never set keep null, 0 or false, and toString prints them that way, so a
     * null technology shows as null.
     */
    private String technology;
    private long cellId;
    private int areaCode;
    private int mcc;
    private int mnc;
    private int asuLevel;
    private int level;
    private int dbm;
    private int physicalCellId;
    private boolean registered;
    private String operator;
    private int arfcn;
    private String band;
    /**
     * This field also decides whether toString adds the eNB part, which appears only when the
     * value is above 0.
     */
    private int eNodeBId;

    public void setTechnology(String technology) {
        this.technology = technology;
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

    public void setAsuLevel(int asuLevel) {
        this.asuLevel = asuLevel;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setDbm(int dbm) {
        this.dbm = dbm;
    }

    public void setPhysicalCellId(int physicalCellId) {
        this.physicalCellId = physicalCellId;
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

    public void setENodeBId(int eNodeBId) {
        this.eNodeBId = eNodeBId;
    }

    public String getTechnology() {
        return technology;
    }

    public int getDbm() {
        return dbm;
    }

    public int getAsuLevel() {
        return asuLevel;
    }

    @Override
    public String toString() {
        // Builds the fields in a fixed order; for LTE, cell 123, area 45, PCI 7, MCC 310, MNC 260,
        // ARFCN 5230, band B13, -95 dBm, level 3, ASU 45, registered, a null operator and eNodeBId
        // 0, it gives "LTE CID 123 LAC/TAC 45 PCI/PSC 7 MCC 310 MNC 260 ARFCN 5230 B13 -95 dBm
        // (level 3, ASU 45) registered".
        return technology + " CID " + cellId + " LAC/TAC " + areaCode + " PCI/PSC " + physicalCellId
                + " MCC " + mcc + " MNC " + mnc + " ARFCN " + arfcn + " " + band + " " + dbm + " dBm"
                + " (level " + level + ", ASU " + asuLevel + ")" + (registered ? " registered" : "")
                + (operator != null ? " " + operator : "") + (eNodeBId > 0 ? " eNB " + eNodeBId : "");
    }
}
