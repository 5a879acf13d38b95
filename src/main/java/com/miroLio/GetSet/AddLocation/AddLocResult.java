/*
 * Holds one record that Gson decodes from a JSON response. Each field is filled from the key named
 * in its SerializedName annotation, and plain getters and setters read or change it afterwards.
 */
package com.miroLio.GetSet.AddLocation;

import com.google.gson.annotations.SerializedName;

public class AddLocResult{

	@SerializedName("uid")
	private int uid;

	/**
	 * This is kept as an int, so a missing key leaves it at 0 and a JSON boolean sent under this
	 * key would fail to decode.
	 */
	@SerializedName("is_deleted")
	private int isDeleted;

	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("locname")
	private String locname;

	@SerializedName("id")
	private int id;

	public void setUid(int uid){
		this.uid = uid;
	}

	public int getUid(){
		return uid;
	}

	public void setIsDeleted(int isDeleted){
		this.isDeleted = isDeleted;
	}

	public int getIsDeleted(){
		return isDeleted;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setLocname(String locname){
		this.locname = locname;
	}

	public String getLocname(){
		return locname;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}
}
