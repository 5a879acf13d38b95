package com.miroLio.GetSet.AddCategories;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of delete_category and delete_location. Only isError is read.
 */
public class CatDeleteResp{

	@SerializedName("isError")
	private boolean isError;

	public boolean isIsError(){
		return isError;
	}
}
