/*
 * Mutable holder for one answered question: identifier ints, an int Problem and YNstatus, and a
 * set of String fields. All fields are public, so direct field access and the accessor pairs reach
 * the same storage.
 */
package com.miroLio.GetSet;

public class ALlsectionQuestion {
	/**
	 * No accessor validates its input; int fields start at 0 and String fields start at null.
	 */
	public int QAID;
	public int PID;
	public int prjID;
	public int A_ID;
	public int QID;
	public int QueID;
	public String  Status,image,video,audio,option,flag,temp,Comment;
	/**
	 * YNstatus is an int here, while QuestionnaireGetSet stores YNStatus as a String, so copying
	 * between the two needs a conversion.
	 */
	public int UID,YNstatus,Problem,QuestionID;
	public int getProblem() {
		return Problem;
	}
	public void setProblem(int problem) {
		Problem = problem;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	/**
	 * prjID and PID are separate fields; setting one leaves the other unchanged.
	 */
	public int getPrjID() {
		return prjID;
	}
	public void setPrjID(int prjID) {
		this.prjID = prjID;
	}	
	public int getPID() {
		return PID;
	}
	public void setPID(int pID) {
		PID = pID;
	}
	public int getQID() {
		return QID;
	}
	public void setQID(int qID) {
		QID = qID;
	}
	public int getQAID() {
		return QAID;
	}
	public void setQAID(int qAID) {
		QAID = qAID;
	}	
	public int getQueID() {
		return QueID;
	}
	public void setQueID(int queID) {
		QueID = queID;
	}
	public int getUID() {
		return UID;
	}
	public void setUID(int uID) {
		UID = uID;
	}
	public int getA_ID() {
		return A_ID;
	}
	public void setA_ID(int a_ID) {
		A_ID = a_ID;
	}	
	public int getYNstatus() {
		return YNstatus;
	}
	public void setYNstatus(int yNstatus) {
		YNstatus = yNstatus;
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
	public int getQuestionID() {
		return QuestionID;
	}
	public void setQuestionID(int questionID) {
		QuestionID = questionID;
	}
}
