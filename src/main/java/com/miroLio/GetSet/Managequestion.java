/*
 * Mutable holder for a question definition: the same question fields as BeanAnsQuestion
 * (CheckItem, Description, type, catid, cfield1, cfield2) with identifier ints, but none of the
 * answer fields. All fields are public, so accessors and direct field access share the same
 * storage.
 */
package com.miroLio.GetSet;

@SuppressWarnings("serial")
public class Managequestion {

	/**
	 * QAID and A_ID are separate ints, both starting at 0.
	 */
	public int QAID,A_ID;
	public int QID;
	public int QueID;
	public String CheckItem, Description;
	public String type,catid;
	public String cfield1,cfield2;
	public String getCfield1() {
		return cfield1;
	}

	public void setCfield1(String cfield1) {
		this.cfield1 = cfield1;
	}

	public String getCfield2() {
		return cfield2;
	}

	public void setCfield2(String cfield2) {
		this.cfield2 = cfield2;
	}



	/**
	 * These two fields sit below the cfield accessors but behave like the others: public, int,
	 * defaulting to 0.
	 */
	public int QuestionID;
	public int UID;


	/**
	 * The matching setQAID appears further down, after setCheckItem.
	 */
	public int getQAID() {
		return QAID;
	}


	public int getQuestionID() {
		return QuestionID;
	}

	public void setQuestionID(int questionID) {
		QuestionID = questionID;
	}

	public String getCheckItem() {
		return CheckItem;
	}

	public void setCheckItem(String checkItem) {
		CheckItem = checkItem;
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

	public int getA_ID() {
		return A_ID;
	}

	public void setA_ID(int a_ID) {
		A_ID = a_ID;
	}
	public int getUID() {
		return UID;
	}
	
	public void setUID(int uID) {
		UID = uID;
	}


	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
