/*
 * Maps one JSON result entry onto a Java object through Gson. Each annotated field takes the value
 * of the snake_case key it names, and keys with no matching field are ignored. Every mapped value,
 * ids included, is a String, so a numeric JSON value arrives as its text; for example,
 * pre_audit_id 5 becomes "5". Two unannotated fields, isLive and s, are matched by their Java
 * names instead. The getters and setters pass values through without conversion.
 */
package com.miroLio.GetSet.OnlineAudit;

import com.google.gson.annotations.SerializedName;

/**
 * Silences unused-member warnings for fields that Gson writes by reflection rather than through
 * their setters.
 */
@SuppressWarnings("unused")
public class ResultItem {

	@SerializedName("client_c_logo")
	private String clientCLogo;

	@SerializedName("auditor_c_logo")
	private String auditorCLogo;

	@SerializedName("auditor_c_name")
	private String auditorCName;

	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("tempid")
	private String tempid;

	@SerializedName("client_c_name")
	private String clientCName;

	@SerializedName("notes")
	private String notes;

	@SerializedName("option")
	private String option;

	@SerializedName("qid")
	private String qid;

	@SerializedName("categoryid")
	private String categoryid;

	@SerializedName("t_type")
	private String tType;

	@SerializedName("t_name")
	private String tName;

	/**
	 * The blank line below does not matter, because the annotation still applies to lName.
	 */
	@SerializedName("l_name")

	private String lName;

	@SerializedName("pre_audit_id")
	private String preAuditId;

	@SerializedName("audited_date")
	private String auditeddate;

	@SerializedName("auditedby")
	private String auditedby;

	@SerializedName("locid")
	private String locid;

	@SerializedName("status")
	private String status;

	/**
	 * Gson matches the JSON key status_progress through this annotation, not through the field
	 * name statusPrograse. Renaming the Java field leaves parsing unchanged, but editing the
	 * annotation changes which key is read.
	 */
	@SerializedName("status_progress")
	private String statusPrograse;

	@SerializedName("uid")
	private String uid;

	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("id")
	private String id;

	@SerializedName("audit_type")
	private String auditType;
	private boolean isLive;
	/**
	 * Has no getter or setter. It is written only by the two-argument constructor or by Gson.
	 */
	private String s;

	public String getAuditeddate() {
		return auditeddate;
	}

	public void setAuditeddate(String auditeddate) {
		this.auditeddate = auditeddate;
	}

	public boolean isLive() {
		return isLive;
	}

	public void setLive(boolean live) {
		isLive = live;
	}

	/**
	 * This is the only declared constructor. It sets id and s and leaves every other field null
	 * and isLive false. Gson can create instances without a no-argument constructor, and when it
	 * does, this constructor does not run.
	 */
	public ResultItem(String id, String s) {
		this.s = s;
		this.id = id;

	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getNotes() {
		return notes;
	}

	public void setTType(String tType) {
		this.tType = tType;
	}

	public String getTType() {
		return tType;
	}

	public void setLName(String lName) {
		this.lName = lName;
	}

	public String getLName() {
		return lName;
	}

	public String getPreAuditId() {
		return preAuditId;
	}

	public void setPreAuditId(String preAuditId) {
		this.preAuditId = preAuditId;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setAuditorCLogo(String auditorCLogo) {
		this.auditorCLogo = auditorCLogo;
	}

	public String getAuditorCLogo() {
		return auditorCLogo;
	}

	public void setAuditorCName(String auditorCName) {
		this.auditorCName = auditorCName;
	}

	public String getAuditorCName() {
		return auditorCName;
	}

	public void setQid(String qid) {
		this.qid = qid;
	}

	public String getQid() {
		return qid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

	public void setAuditedby(String auditedby) {
		this.auditedby = auditedby;
	}

	public String getAuditedby() {
		return auditedby;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public void setTName(String tName) {
		this.tName = tName;
	}

	public String getTName() {
		return tName;
	}

	public void setClientCName(String clientCName) {
		this.clientCName = clientCName;
	}

	public String getClientCName() {
		return clientCName;
	}

	public void setStatusPrograse(String statusPrograse) {
		this.statusPrograse = statusPrograse;
	}

	public String getStatusPrograse() {
		return statusPrograse;
	}

	public void setClientCLogo(String clientCLogo) {
		this.clientCLogo = clientCLogo;
	}

	public String getClientCLogo() {
		return clientCLogo;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setTempid(String tempid) {
		this.tempid = tempid;
	}

	public String getTempid() {
		return tempid;
	}

	public void setLocid(String locid) {
		this.locid = locid;
	}

	public String getLocid() {
		return locid;
	}

	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}

	public String getCategoryid() {
		return categoryid;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setAuditType(String auditType) {
		this.auditType = auditType;
	}

	public String getAuditType() {
		return auditType;
	}

	public void setOption(String option) {
		this.option = option;
	}

	public String getOption() {
		return option;
	}
}
