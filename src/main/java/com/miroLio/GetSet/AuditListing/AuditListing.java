/*
 * Holds one audit record as plain mutable fields: seven ints for identifiers and sync status, and
 * nineteen strings for titles, dates, names, logos and categories. It has no serialization
 * annotations. It is filled either through the 26-argument constructor or one field at a time
 * through the setters, and read back through the matching getters. No method validates, converts
 * or derives anything, so each getter returns exactly what was last stored.
 */
package com.miroLio.GetSet.AuditListing;

public class AuditListing {

    /**
     * Under the no-argument constructor every int id stays 0, so a stored 0 looks the same as an
     * id that was never set.
     */
    private int PID;
    private int TempID;
    /**
     * Kept as an int, while SYNC_PID below is a String, so the two cannot be compared or copied
     * into each other without converting.
     */
    private int SYNC_STATUS;
    private int DeptID;
    private int QID;
    private int UID;
    private int SuperAdminID;

    /**
     * Every String field starts as null under the no-argument constructor, and its getter returns
     * null until a setter or the full constructor stores text.
     */
    private String Title;
    /**
     * The date is held as text, so no parsing or format check happens here: "2020-1-5" and
     * "5/1/20" are both stored and returned unchanged.
     */
    private String PDate;
    private String AuditorCName;
    private String AuditorCLogo;
    private String Status;
    private String AuditedBy;
    private String Notes;
    private String SYNC_PID;
    private String TempName;
    private String DeptName;
    private String pre_audit;
    private String que_cat;
    private String cat;
    private String pre_audit_name;
    private String cat_name;
    private String ClientCName;
    private String ClientCLogo;
    private String TempType;
    private String audit_type;

    /**
     * Leaves every int at 0 and every String at null, for callers that fill the record field by
     * field through the setters.
     */
    public AuditListing() {
    }

    /**
     * The arguments follow field declaration order: the seven ints first (PID through
     * superAdminID), then the nineteen strings (title through audit_type). Many neighbouring
     * arguments share a type, so swapping two of them still compiles and stores the values in the
     * wrong fields.
     */
    public AuditListing(int PID, int tempID, int SYNC_STATUS, int deptID, int QID, int UID, int superAdminID, String title, String PDate, String auditorCName, String auditorCLogo, String status, String auditedBy, String notes, String SYNC_PID, String tempName, String deptName, String pre_audit, String que_cat, String cat, String pre_audit_name, String cat_name, String clientCName, String clientCLogo, String tempType, String audit_type) {
        // A parameter spelled exactly like its field shadows that field and needs this. to reach
        // it. Parameters that differ only in case, such as tempID versus TempID, are assigned
        // without it. Renaming such a parameter to match its field would turn the bare assignment
        // into a self-assignment and leave the field unset.
        this.PID = PID;
        TempID = tempID;
        this.SYNC_STATUS = SYNC_STATUS;
        DeptID = deptID;
        this.QID = QID;
        this.UID = UID;
        SuperAdminID = superAdminID;
        Title = title;
        this.PDate = PDate;
        AuditorCName = auditorCName;
        AuditorCLogo = auditorCLogo;
        Status = status;
        AuditedBy = auditedBy;
        Notes = notes;
        this.SYNC_PID = SYNC_PID;
        TempName = tempName;
        DeptName = deptName;
        this.pre_audit = pre_audit;
        this.que_cat = que_cat;
        this.cat = cat;
        this.pre_audit_name = pre_audit_name;
        this.cat_name = cat_name;
        ClientCName = clientCName;
        ClientCLogo = clientCLogo;
        TempType = tempType;
        this.audit_type = audit_type;
    }

    public int getPID() {
        return PID;
    }

    public void setPID(int PID) {
        this.PID = PID;
    }

    public int getTempID() {
        return TempID;
    }

    public void setTempID(int tempID) {
        TempID = tempID;
    }

    public int getSYNC_STATUS() {
        return SYNC_STATUS;
    }

    public void setSYNC_STATUS(int SYNC_STATUS) {
        this.SYNC_STATUS = SYNC_STATUS;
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

    public int getUID() {
        return UID;
    }

    public void setUID(int UID) {
        this.UID = UID;
    }

    public int getSuperAdminID() {
        return SuperAdminID;
    }

    public void setSuperAdminID(int superAdminID) {
        SuperAdminID = superAdminID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getPDate() {
        return PDate;
    }

    public void setPDate(String PDate) {
        this.PDate = PDate;
    }

    public String getAuditorCName() {
        return AuditorCName;
    }

    public void setAuditorCName(String auditorCName) {
        AuditorCName = auditorCName;
    }

    public String getAuditorCLogo() {
        return AuditorCLogo;
    }

    public void setAuditorCLogo(String auditorCLogo) {
        AuditorCLogo = auditorCLogo;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getAuditedBy() {
        return AuditedBy;
    }

    public void setAuditedBy(String auditedBy) {
        AuditedBy = auditedBy;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }

    public String getSYNC_PID() {
        return SYNC_PID;
    }

    public void setSYNC_PID(String SYNC_PID) {
        this.SYNC_PID = SYNC_PID;
    }

    public String getTempName() {
        return TempName;
    }

    public void setTempName(String tempName) {
        TempName = tempName;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public String getPre_audit() {
        return pre_audit;
    }

    public void setPre_audit(String pre_audit) {
        this.pre_audit = pre_audit;
    }

    public String getQue_cat() {
        return que_cat;
    }

    public void setQue_cat(String que_cat) {
        this.que_cat = que_cat;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getPre_audit_name() {
        return pre_audit_name;
    }

    public void setPre_audit_name(String pre_audit_name) {
        this.pre_audit_name = pre_audit_name;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getClientCName() {
        return ClientCName;
    }

    public void setClientCName(String clientCName) {
        ClientCName = clientCName;
    }

    public String getClientCLogo() {
        return ClientCLogo;
    }

    public void setClientCLogo(String clientCLogo) {
        ClientCLogo = clientCLogo;
    }

    public String getTempType() {
        return TempType;
    }

    public void setTempType(String tempType) {
        TempType = tempType;
    }

    public String getAudit_type() {
        return audit_type;
    }

    public void setAudit_type(String audit_type) {
        this.audit_type = audit_type;
    }

}
