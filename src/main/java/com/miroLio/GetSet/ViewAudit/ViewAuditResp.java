package com.miroLio.GetSet.ViewAudit;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of view_audit. result holds the "logos" object and the "question_detail" list.
 */
public class ViewAuditResp{

	@SerializedName("result")
	private ResultViewAudit result;

	public ResultViewAudit getResult(){
		return result;
	}
}
