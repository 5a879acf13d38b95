package com.miroLio.GetSet.UploadQuestionary;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of projectqreview. Only isError is read.
 */
public class QuestionaryResp{

	@SerializedName("isError")
	private boolean isError;

	public boolean getIsError(){
		return isError;
	}
}
