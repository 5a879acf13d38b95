/*
 * Mutable holder that combines question text fields (CheckItem, Description, type, catid, cfield1,
 * cfield2) with answer fields such as YNStatus, problem, Comment and option, plus several
 * identifier ints. Every field is public, so accessors and direct access share the same storage,
 * and nothing is validated.
 */
package com.miroLio.GetSet;

@SuppressWarnings("serial")
public class BeanAnsQuestion {
	public int QAID;
	public int A_ID;
	public int QID;
	public int QueID;
	/**
	 * PrjID and PID are independent fields; the accessors for one never touch the other.
	 */
	public int PrjID;
	public int PID; // ProjectID ...
	public String CheckItem;
	/**
	 * YNStatus is an int here, matching ALlsectionQuestion but not QuestionnaireGetSet, which
	 * stores it as a String.
	 */
	public int UID,YNStatus;
	public String  Description;
	public String type,catid,Status,image,video,audio,option,flag,temp,Comment;
	/**
	 * problem is an int that starts at 0 until setProblem is called.
	 */
	public int problem,QuestionID;
	/**
	 * The same two extra String fields appear in Managequestion, so values can be copied across
	 * field by field.
	 */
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



	public int getProblem() {
		return problem;
	}
	
	public void setProblem(int problem) {
		this.problem = problem;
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

	public int getQuestionID() {
		return QuestionID;
	}

	public void setQuestionID(int questionID) {
		QuestionID = questionID;
	}

	public int getPrjID() {
		return PrjID;
	}

	public void setPrjID(int prjID) {
		PrjID = prjID;
	}

	public int getPID() {
		return PID;
	}

	public void setPID(int pID) {
		PID = pID;
	}

	/**
	 * Returns the int status as set, with no range check.
	 */
	public int getYNStatus() {
		return YNStatus;
	}

	public void setYNStatus(int yNStatus) {
		YNStatus = yNStatus;
	}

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

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getComment() {
		return Comment;
	}

	public void setComment(String comment) {
		Comment = comment;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getTemp() {
		return temp;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}
}
