/*
 * Holds one question row; genReport reads CheckItem and Description from it for the CHECK ITEM and
 * DESCRIPTION columns. Fields are package-private with get/set pairs and no validation.
 */
package com.miroLio.GetSet;

public class QuestionnaireGetSet {
	
	/**
	 * SEC_ID has accessors here but is not read by genReport.
	 */
	int QAID, QueID, QID, UID,SEC_ID;
	/**
	 * YNStatus is a String here, unlike the int fields of the same name in BeanAnsQuestion and
	 * ALlsectionQuestion.
	 */
	String CheckItem, Description, YNStatus,Comment,catid,type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getYNStatus() {
		return YNStatus;
	}
	public void setYNStatus(String yNStatus) {
		YNStatus = yNStatus;
	}
	public String getComment() {
		return Comment;
	}
	public void setComment(String comment) {
		Comment = comment;
	}
	public int getSEC_ID() {
		return SEC_ID;
	}
	public void setSEC_ID(int sEC_ID) {
		SEC_ID = sEC_ID;
	}
	public int getQAID() {
		return QAID;
	}
	public void setQAID(int qAID) {
		QAID = qAID;
	}
	public int getQID() {
		return QID;
	}
	public void setQID(int qID) {
		QID = qID;
	}
	public int getQueID() {
		return QueID;
	}
	public void setQueID(int queID) {
		QueID = queID;
	}
	/**
	 * genReport quotes this value and doubles inner quotes; a null value prints as "null".
	 */
	public String getCheckItem() {
		return CheckItem;
	}
	public void setCheckItem(String checkItem) {
		CheckItem = checkItem;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public int getUID() {
		return UID;
	}
	public void setUID(int uID) {
		UID = uID;
	}

	

}
