package com.miroLio.GetSet.ArchiveUpload;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of move_audit_to_archive. Only isError is read.
 */
public class ArchiveUploadResp{

	@SerializedName("isError")
	private boolean isError;

	public boolean getIsError(){
		return isError;
	}
}
