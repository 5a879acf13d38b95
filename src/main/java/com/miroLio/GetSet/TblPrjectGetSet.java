/*
 * Holds one project row in memory with plain fields and accessors, and has no JSON annotations.
 * The only constructor sets the id and the auditor name. Every other field starts at 0 or null,
 * except isLocal, which starts as true, until a setter runs.
 */
package com.miroLio.GetSet;

public class TblPrjectGetSet {

    private int PID;
    private String AuditBy;
    private int TempID;
    private String Note;
    private int DeptID;
    private int QID;
    private String PDate;
    private String Status;
    /**
     * This field is public and is also wrapped by isLocal() and setLocal(), so code may read or
     * write it directly. Java allows the field and the method to share a name.
     */
    public boolean isLocal = true;

    private String cat_id;
    private String cat_name;

    public TblPrjectGetSet(int PID , String AuditBy){
        this.PID    = PID;
        this.AuditBy= AuditBy;
    }
    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public int getPID() {
        return PID;
    }

    public void setPID(int pid) {
        PID = pid;
    }

    public int getTempID() {
        return TempID;
    }

    public void setTempID(int tempID) {
        TempID = tempID;
    }

    public int getDeptID() {
        return DeptID;
    }

    public void setDeptID(int deptID) {
        DeptID = deptID;
    }

    public int getQID() {
        return QID;
    }

    public void setQID(int QID) {
        this.QID = QID;
    }

    public String getPDate() {
        return PDate;
    }

    public void setPDate(String PDate) {
        this.PDate = PDate;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * The auditor-name accessors read and write the AuditBy field that the constructor sets.
     */
    public String getAuditorName() {
        return AuditBy;
    }

    public void setAuditorName(String auditorName) {
        this.AuditBy = auditorName;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }
}
