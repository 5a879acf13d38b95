/*
 * Describes one entry of a list decoded by Gson, mapping snake_case JSON keys such as
 * auditor_c_logo and l_name onto camelCase fields through SerializedName. Nearly every value is
 * typed as String, ids included, so a JSON number arriving for uid, qid, id, tempid, locid or
 * categoryid is kept as its text; for example, 12 becomes "12". Callers that compare or sort by
 * these ids must parse them first, because "10" sorts before "9" as text.
 */
package com.miroLio.GetSet.ArchiveListing;

import com.google.gson.annotations.SerializedName;

public class ResultItem{

	@SerializedName("auditor_c_logo")
	private String auditorCLogo;

	@SerializedName("notes")
	private String notes;

	@SerializedName("auditor_c_name")
	private String auditorCName;

	@SerializedName("qid")
	private String qid;

	@SerializedName("uid")
	private String uid;

	@SerializedName("auditedby")
	private String auditedby;

	@SerializedName("updated_at")
	private String updatedAt;

	/**
	 * This is typed as Object, so Gson picks the Java type from the JSON token. A null stays null,
	 * a string gives a String, a number gives a Double such as 5.0, and an object gives a map.
	 * Readers must check the type before casting.
	 */
	@SerializedName("pre_audit_id")
	private Object preAuditId;

	@SerializedName("t_type")
	private String tType;

	@SerializedName("t_name")
	private String tName;

	@SerializedName("client_c_name")
	private String clientCName;

	/**
	 * The key spelling status_prograse must match the JSON exactly, because the annotation, not
	 * the field name, decides which key fills this field.
	 */
	@SerializedName("status_prograse")
	private String statusPrograse;

	@SerializedName("client_c_logo")
	private String clientCLogo;

	@SerializedName("audit_type")
	private String auditType;

	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("l_name")
	private String lName;

	@SerializedName("id")
	private String id;

	@SerializedName("tempid")
	private String tempid;

	@SerializedName("locid")
	private String locid;

	@SerializedName("categoryid")
	private String categoryid;

	@SerializedName("status")
	private String status;

	/**
	 * The option and status fields are plain strings, and no set of allowed values is enforced
	 * here.
	 */
	@SerializedName("option")
	private String option;

	public void setNotes(String notes){
		this.notes = notes;
	}

	public String getNotes(){
		return notes;
	}

	public void setTType(String tType){
		this.tType = tType;
	}

	public String getTType(){
		return tType;
	}

	public void setLName(String lName){
		this.lName = lName;
	}

	public String getLName(){
		return lName;
	}

	/**
	 * This accepts any object, so a value set here need not match the type Gson would produce for
	 * the same key.
	 */
	public void setPreAuditId(Object preAuditId){
		this.preAuditId = preAuditId;
	}

	public Object getPreAuditId(){
		return preAuditId;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setAuditorCLogo(String auditorCLogo){
		this.auditorCLogo = auditorCLogo;
	}

	public String getAuditorCLogo(){
		return auditorCLogo;
	}

	public void setAuditorCName(String auditorCName){
		this.auditorCName = auditorCName;
	}

	public String getAuditorCName(){
		return auditorCName;
	}

	public void setQid(String qid){
		this.qid = qid;
	}

	public String getQid(){
		return qid;
	}

	public void setUid(String uid){
		this.uid = uid;
	}

	public String getUid(){
		return uid;
	}

	public void setAuditedby(String auditedby){
		this.auditedby = auditedby;
	}

	public String getAuditedby(){
		return auditedby;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setTName(String tName){
		this.tName = tName;
	}

	public String getTName(){
		return tName;
	}

	public void setClientCName(String clientCName){
		this.clientCName = clientCName;
	}

	public String getClientCName(){
		return clientCName;
	}

	public void setStatusPrograse(String statusPrograse){
		this.statusPrograse = statusPrograse;
	}

	public String getStatusPrograse(){
		return statusPrograse;
	}

	public void setClientCLogo(String clientCLogo){
		this.clientCLogo = clientCLogo;
	}

	public String getClientCLogo(){
		return clientCLogo;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setTempid(String tempid){
		this.tempid = tempid;
	}

	public String getTempid(){
		return tempid;
	}

	public void setLocid(String locid){
		this.locid = locid;
	}

	public String getLocid(){
		return locid;
	}

	public void setCategoryid(String categoryid){
		this.categoryid = categoryid;
	}

	public String getCategoryid(){
		return categoryid;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	public void setAuditType(String auditType){
		this.auditType = auditType;
	}

	public String getAuditType(){
		return auditType;
	}

	public void setOption(String option){
		this.option = option;
	}

	public String getOption(){
		return option;
	}
}
