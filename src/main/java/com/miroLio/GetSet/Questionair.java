/*
 * Holds a questionnaire's int ID, its title and an int CopFrom. The fields are package-private, so
 * code outside this package uses the accessors.
 */
package com.miroLio.GetSet;

public class Questionair {
	
	int CopFrom, QID;
	String Title;
	public int getQID() {
		return QID;
	}
	public void setQID(int qID) {
		QID = qID;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public int getCopFrom() {
		return CopFrom;
	}
	public void setCopFrom(int copFrom) {
		CopFrom = copFrom;
	}
	

}
