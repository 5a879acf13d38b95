/*
 * Holds one review answer row as mutable fields with getters and setters, and has no constructor
 * or checks, so a new instance has every int at 0 and every String at null. The fields have
 * package-private access, so classes in the same package can set them directly and skip the
 * setters. The integer ids PrjID, PID, QID, QAID, QueID and QuestionID are independent fields, and
 * nothing here links or validates them against each other.
 */
package com.miroLio.GetSet;

public class TblProjectReviewGetSet {
    int PrjID;
    int PID;
    int QID;
    int QAID;
    int QueID;
    /**
     * Answer is an int and YNStatus is a String. The two are stored separately, and nothing here
     * keeps them consistent.
     */
    int Answer;
    String Comment;
    String YNStatus;
    /**
     * The audio, video and image fields are plain strings, and whatever they hold is stored
     * unchanged, with no checks.
     */
    String audio;
    String video;
    String image;
    String Description;
    String option;
    String flag;
    String type;
    String temp;
    int QuestionID;
    int Problem;
    /**
     * Cfield1 and Cfield2 are free String fields that start as null, like the other strings.
     */
    String Cfield1;
    String Cfield2;

    public String getCfield1() {
        return Cfield1;
    }

    public void setCfield1(String cfield1) {
        Cfield1 = cfield1;
    }

    public String getCfield2() {
        return Cfield2;
    }

    public void setCfield2(String cfield2) {
        Cfield2 = cfield2;
    }

    public int getProblem() {
        return Problem;
    }

    public void setProblem(int problem) {
        Problem = problem;
    }

    public int getQuestionID() {
        return QuestionID;
    }

    public void setQuestionID(int questionID) {
        QuestionID = questionID;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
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

    public String getYNStatus() {
        return YNStatus;
    }

    public void setYNStatus(String YNStatus) {
        this.YNStatus = YNStatus;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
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

    public void setPID(int PID) {
        this.PID = PID;
    }

    public int getQID() {
        return QID;
    }

    public void setQID(int QID) {
        this.QID = QID;
    }

    public int getQAID() {
        return QAID;
    }

    public void setQAID(int QAID) {
        this.QAID = QAID;
    }

    public int getQueID() {
        return QueID;
    }

    public void setQueID(int queID) {
        QueID = queID;
    }

    public int getAnswer() {
        return Answer;
    }

    public void setAnswer(int answer) {
        Answer = answer;
    }

    /**
     * Status is declared after the methods but is still an ordinary instance field. It starts as
     * null and, like the other fields, can be reached from the same package without the setter.
     */
    String Status;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }


}
