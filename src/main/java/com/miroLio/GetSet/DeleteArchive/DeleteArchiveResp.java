/*
 * Gson fills isError from the JSON answer; false means the delete succeeded.
 */
package com.miroLio.GetSet.DeleteArchive;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of delete_audit.
 */
public class DeleteArchiveResp{

	@SerializedName("isError")
	private boolean isError;

	public boolean isIsError(){
		return isError;
	}
}
