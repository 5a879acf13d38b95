/*
 * Top-level Gson target for a view-audit response. It holds a status string, an error string, a
 * list of QuestionDetailItem entries and, under the JSON key logos, one ProjectDetails object. Any
 * key missing from the JSON leaves its field null, including the list.
 */
package com.miroLio.GetSet.ViewAudit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultViewAudit {

	@SerializedName("question_detail")
	private List<QuestionDetailItem> questionDetail;

	@SerializedName("error")
	private String error;

	@SerializedName("status")
	private String status;

	/**
	 * Bound to the key logos, not project_details. Changing the annotation changes which JSON
	 * object is parsed into ProjectDetails.
	 */
	@SerializedName("logos")
	private ProjectDetails projectDetails;

	public void setProjectDetails(ProjectDetails projectDetails) {
		this.projectDetails = projectDetails;
	}

	public ProjectDetails getProjectDetails() {
		return projectDetails;
	}

	public void setQuestionDetail(List<QuestionDetailItem> questionDetail) {
		this.questionDetail = questionDetail;
	}

	public List<QuestionDetailItem> getQuestionDetail() {
		return questionDetail;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getError() {
		return error;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}
}
