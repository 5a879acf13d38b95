package com.miroLio.GetSet.AddLocation;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of add/edit location and add/edit category. result is a single object, not an array.
 */
public class AddLocResp{

	@SerializedName("result")
	private AddLocResult result;

	@SerializedName("isError")
	private boolean isError;

	public AddLocResult getResult(){
		return result;
	}

	public boolean isIsError(){
		return isError;
	}
}
