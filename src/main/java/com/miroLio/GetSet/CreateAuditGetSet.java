/*
 * Holds one audit's header data as private fields with get/set pairs. genReport reads QID, UID and
 * SuperAdminID to load question rows, PID to load review answers, and Notes and AuditedBy for each
 * audit's closing line. Ints start at 0 and Strings at null until set, and no setter checks its
 * value.
 */
package com.miroLio.GetSet;

public class CreateAuditGetSet {


	private String pre_audit;
	private String audit_type;
	private int TempID;
	private int QID,UID;
	/**
	 * SYNC_PID is a String, while PID is an int; the two are stored separately.
	 */
	private String TempName, Title,que_cat,PDate,TempType,cat,pre_audit_name,cat_name,Status,AuditedBy,Notes,AuditorCLogo, ClientCLogo,SYNC_PID;
	private String AuditorCName,ClientCName;
	/**
	 * SYNC_STATUS, like the other ints here, reads as 0 until it is set.
	 */
	private int PID,DeptID,SYNC_STATUS,SuperAdminID;
	private String DeptName;


	public int getSYNC_STATUS() {
		return SYNC_STATUS;
	}

	public void setSYNC_STATUS(int SYNC_STATUS) {
		this.SYNC_STATUS = SYNC_STATUS;
	}


	public String getAudit_type() {
		return audit_type;
	}
	public void setAudit_type(String audit_type) {
		this.audit_type = audit_type;
	}

	/**
	 * Returns pre_audit, the same value that getPre_audit returns.
	 */
	public String e_audit() {
		return pre_audit;
	}
	public void setPre_audit(String pre_audit) {
		this.pre_audit = pre_audit;
	}
	public String getPre_audit() {
		return pre_audit;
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
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	/**
	 * genReport writes this value unquoted, so a delimiter inside it splits the report field.
	 */
	public String getAuditedBy() {
		return AuditedBy;
	}
	public void setAuditedBy(String auditedBy) {
		AuditedBy = auditedBy;
	}

	/**
	 * genReport wraps this in quotes and doubles inner quotes; a null value prints as the text
	 * "null".
	 */
	public String getNotes() {
		return Notes;
	}

	public void setNotes(String notes) {
		Notes = notes;
	}

	public String getAuditorCLogo() {
		return AuditorCLogo;
	}
	public void setAuditorCLogo(String auditorCLogo) {
		AuditorCLogo = auditorCLogo;
	}
	public String getClientCLogo() {
		return ClientCLogo;
	}
	public void setClientCLogo(String clientCLogo) {
		ClientCLogo = clientCLogo;
	}
	/**
	 * genReport passes this to the review query, so it selects which answers appear in the SCORE
	 * column.
	 */
	public int getPID() {
		return PID;
	}
	public void setPID(int pID) {
		PID = pID;
	}
	public int getTempID() {
		return TempID;
	}
	public void setTempID(int tempID) {
		TempID = tempID;
	}	
	public String getTempName() {
		return TempName;
	}
	public void setTempName(String tempName) {
		TempName = tempName;
	}
	public int getDeptID() {
		return DeptID;
	}
	public void setDeptID(int deptID) {
		DeptID = deptID;
	}
	public String getDeptName() {
		return DeptName;
	}

	public void setDeptName(String deptName) {
		DeptName = deptName;
	}
	/**
	 * genReport passes QID, together with UID and SuperAdminID as strings, to select the question
	 * rows.
	 */
	public int getQID() {
		return QID;
	}
	public void setQID(int qID) {
		QID = qID;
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
	public void setPDate(String pDate) {
		PDate = pDate;
	}
	public String getAuditorCName() {
		return AuditorCName;
	}
	public void setAuditorCName(String auditorCName) {
		AuditorCName = auditorCName;
	}
	public String getClientCName() {
		return ClientCName;
	}
	public void setClientCName(String clientCName) {
		ClientCName = clientCName;
	}	
	public String getTempType() {
		return TempType;
	}
	public void setTempType(String tempType) {
		TempType = tempType;
	}	
	public int getUID() {
		return UID;
	}
	public void setUID(int uID) {
		UID = uID;
	}
	public String getSYNC_PID() {
		return SYNC_PID;
	}
	public void setSYNC_PID(String sYNC_PID) {
		SYNC_PID = sYNC_PID;
	}

	public int getSuperAdminID() {
		return SuperAdminID;
	}

	public void setSuperAdminID(int superAdminID) {
		SuperAdminID = superAdminID;
	}
}
