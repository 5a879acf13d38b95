/*
 * Gson maps the server's JSON answer onto these fields; the archive screen checks isError first,
 * then shows message or result.
 */
package com.miroLio.GetSet.ArchiveListing;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of archive_listing and archive_filter, shaped like OnlineAudit.AuditResp.
 */
public class ArchiveResp{

	@SerializedName("isError")
	private boolean isError;

	@SerializedName("message")
	private String message;

	/**
	 * Null when the answer has no result; the screen checks for that.
	 */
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
