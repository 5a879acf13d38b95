/*
 * Carries one decoded JSON item whose keys map one-to-one onto the fields through SerializedName,
 * so Gson can fill it by reflection without a constructor. Each getter returns the field as
 * stored, and each setter overwrites it with no checks. Renaming a Java field is harmless, but
 * changing an annotation string changes which JSON key feeds that field.
 */
package com.miroLio.GetSet.AddTemplate;

import com.google.gson.annotations.SerializedName;

public class AddTempResultItem{

	/**
	 * The two logo fields hold strings exactly as sent, and nothing here loads or checks them.
	 */
	@SerializedName("auditorclogo")
	private String auditorclogo;

	@SerializedName("uid")
	private int uid;

	@SerializedName("auditorcname")
	private String auditorcname;

	/**
	 * A missing or null key leaves the int fields at 0 and the String fields at null, so a 0 here
	 * cannot be told apart from an absent value.
	 */
	@SerializedName("is_deleted")
	private int isDeleted;

	@SerializedName("tempname")
	private String tempname;

	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("clientcname")
	private String clientcname;

	@SerializedName("temptype")
	private String temptype;

	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("clientclogo")
	private String clientclogo;

	@SerializedName("id")
	private int id;

	public void setTemptype(String temptype){
		this.temptype = temptype;
	}

	public String getTemptype(){
		return temptype;
	}

	public void setAuditorclogo(String auditorclogo){
		this.auditorclogo = auditorclogo;
	}

	public String getAuditorclogo(){
		return auditorclogo;
	}

	public void setUid(int uid){
		this.uid = uid;
	}

	public int getUid(){
		return uid;
	}

	public void setAuditorcname(String auditorcname){
		this.auditorcname = auditorcname;
	}

	public String getAuditorcname(){
		return auditorcname;
	}

	public void setIsDeleted(int isDeleted){
		this.isDeleted = isDeleted;
	}

	public int getIsDeleted(){
		return isDeleted;
	}

	public void setTempname(String tempname){
		this.tempname = tempname;
	}

	public String getTempname(){
		return tempname;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setClientcname(String clientcname){
		this.clientcname = clientcname;
	}

	public String getClientcname(){
		return clientcname;
	}

	public void setClientclogo(String clientclogo){
		this.clientclogo = clientclogo;
	}

	public String getClientclogo(){
		return clientclogo;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}
}
