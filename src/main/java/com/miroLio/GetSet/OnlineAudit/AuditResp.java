package com.miroLio.GetSet.OnlineAudit;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of audit_listing and audit_filter. result is an ArrayList because callers assign it to
 * ArrayList fields.
 */
public class AuditResp{

	@SerializedName("isError")
	private boolean isError;

	@SerializedName("message")
	private String message;

	@SerializedName("result")
	private ArrayList<ResultItem> result;

	public boolean isIsError(){
		return isError;
	}

	public String getMessage(){
		return message;
	}

	public ArrayList<ResultItem> getResult(){
		return result;
	}
}
