/*
 * Holds one authentication record as strings with get/set pairs and no validation. Every field is
 * a String, including the IDs and the limit values, so callers must parse them before using them
 * as numbers.
 */
package com.miroLio.GetSet;

public class AuthTblGetSet {
	
	/**
	 * Fields are package-private, so code outside this package reaches them only through the
	 * accessors.
	 */
	String Admin_ID;
	String Limit;
	String Apply_Limit;
	String Branding;
	String User_ID;
	String ROLE;
	String User_Name;
	String Email_ID;
	/**
	 * Token starts as null until setToken is called.
	 */
	String Token;
	public String getToken() {
		return Token;
	}
	public void setToken(String token) {
		Token = token;
	}

	public String getLimit() {
		return Limit;
	}

	public void setLimit(String limit) {
		Limit = limit;
	}

	public String getApply_Limit() {
		return Apply_Limit;
	}

	public void setApply_Limit(String apply_Limit) {
		Apply_Limit = apply_Limit;
	}

	public String getBranding() {
		return Branding;
	}
	
	public void setBranding(String branding) {
		Branding = branding;
	}

	public String getUser_ID() {
		return User_ID;
	}

	public void setUser_ID(String user_ID) {
		User_ID = user_ID;
	}

	public String getAdmin_ID() {
		return Admin_ID;
	}

	public void setAdmin_ID(String admin_ID) {
		Admin_ID = admin_ID;
	}

	public String getROLE() {
		return ROLE;
	}

	public void setROLE(String rOLE) {
		ROLE = rOLE;
	}

	public String getUser_Name() {
		return User_Name;
	}

	public void setUser_Name(String user_Name) {
		User_Name = user_Name;
	}

	public String getEmail_ID() {
		return Email_ID;
	}

	public void setEmail_ID(String email_ID) {
		Email_ID = email_ID;
	}
	

}
