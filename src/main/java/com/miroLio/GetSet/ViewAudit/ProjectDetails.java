/*
 * Gson target for the object that ResultViewAudit reads under the logos key. Like ResultItem, it
 * maps snake_case keys to String fields, with three differences: id is read from the key pid,
 * categoryname is extra, and pre_audit_id is typed Object. Several fields have two accessor pairs
 * that differ only in capitalization, and both pairs read and write the same field.
 */
package com.miroLio.GetSet.ViewAudit;

import com.google.gson.annotations.SerializedName;

public class ProjectDetails {

	@SerializedName("auditor_c_logo")
	private String auditorCLogo;

	@SerializedName("categoryname")
	private String categoryname;

	@SerializedName("categoryid")
	private String categoryid;

	@SerializedName("audit_type")
	private String auditType;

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

	@SerializedName("t_type")
	private String tType;

	@SerializedName("t_name")
	private String tName;

	@SerializedName("l_name")
	private String lName;

	/**
	 * Because the field is typed Object, Gson chooses the runtime type from the JSON value. A
	 * string yields a String, a number yields a Double (5 becomes 5.0), an object yields a map,
	 * and JSON null leaves the field null. Callers must check the runtime type before casting.
	 */
	@SerializedName("pre_audit_id")
	private Object preAuditId;

	@SerializedName("locid")
	private String locid;

	@SerializedName("status")
	private String status;

	@SerializedName("status_progress")
	private String statusPrograse;

	@SerializedName("auditor_c_name")
	private String auditorCName;

	@SerializedName("uid")
	private String uid;

	@SerializedName("auditedby")
	private String auditedby;

	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("client_c_logo")
	private String clientCLogo;

	/**
	 * This field is read from the JSON key pid, not id, while getId and setId keep the Java name.
	 * A response that carries only an id key therefore leaves this field null.
	 */
	@SerializedName("pid")
	private String id;

	/**
	 * gettType/settType and the later getTType/setTType share one field, so a write through either
	 * pair shows through both. The same holds for getlName/getLName and gettName/getTName.
	 */
	public String gettType() {
		return tType;
	}

	public void settType(String tType) {
		this.tType = tType;
	}

	public String getlName() {
		return lName;
	}

	public void setlName(String lName) {
		this.lName = lName;
	}

	public String gettName() {
		return tName;
	}

	public void settName(String tName) {
		this.tName = tName;
	}

	/**
	 * ResultItem has no field for this value; it holds only categoryid.
	 */
	public String getCategoryname() {
		return categoryname;
	}

	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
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

	/**
	 * Accepts an object of any type, and getPreAuditId returns that same reference.
	 */
	public void setPreAuditId(Object preAuditId) {
		this.preAuditId = preAuditId;
	}

	public Object getPreAuditId() {
		return preAuditId;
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
