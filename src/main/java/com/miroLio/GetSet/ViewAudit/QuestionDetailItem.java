/*
 * Gson fills these String fields from one JSON question entry, using the names given in
 * SerializedName. Nothing here converts or checks them, so a missing key leaves its field null.
 */
package com.miroLio.GetSet.ViewAudit;

import com.google.gson.annotations.SerializedName;

/**
 * One answered question of view_audit's "question_detail". Every value is a String; pid, qid,
 * que_id and sid are parsed as ints by the callers.
 */
public class QuestionDetailItem {

	@SerializedName("pid")
	private String pid;

	@SerializedName("qid")
	private String qid;

	/**
	 * The Java name differs from the JSON key que_id; renaming the field is harmless, but changing
	 * the annotation is not.
	 */
	@SerializedName("que_id")
	private String queId;

	@SerializedName("sid")
	private String sid;

	@SerializedName("answer")
	private String answer;

	@SerializedName("problem")
	private String problem;

	@SerializedName("comment")
	private String comment;

	/**
	 * Image, video and audio are each kept as one string as sent; no splitting happens here.
	 */
	@SerializedName("image")
	private String image;

	@SerializedName("video")
	private String video;

	@SerializedName("audio")
	private String audio;

	@SerializedName("option")
	private String option;

	public String getPid() {
		return pid;
	}

	public String getQid() {
		return qid;
	}

	public String getQueId() {
		return queId;
	}

	public String getSid() {
		return sid;
	}

	public String getAnswer() {
		return answer;
	}

	public String getProblem() {
		return problem;
	}

	public String getComment() {
		return comment;
	}

	public String getImage() {
		return image;
	}

	public String getVideo() {
		return video;
	}

	public String getAudio() {
		return audio;
	}

	public String getOption() {
		return option;
	}
}
