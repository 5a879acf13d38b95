package com.miroLio.GetSet.AddTemplate;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of add_template and edit_template. result is the single saved template.
 */
public class AddTemplateResp{

	@SerializedName("result")
	private AddTempResultItem result;

	public AddTempResultItem getResult(){
		return result;
	}
}
