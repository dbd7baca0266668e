/*
 * Carries one survey as plain String fields plus its question list and an int local id, each with
 * a getter and setter. Values are stored exactly as given, with no parsing, validation or defaults
 * beyond Java's, so any conversion is left to callers.
 */
package com.sydeto.salesedge;

import java.util.List;

public class Survey {

	/**
	 * Every String field stays null until its setter is called, and the getters return that null
	 * as is.
	 */
	private String suId;
	private String suCoid;
	private String suSrid;
	private String suPid;
	private String suStatus;
	private String suUserId;
	private String suChaid;
	private String suName;
	private String suDesc;
	private String suStart;
	private String suEnd;
	private String sudName;
	private String suExtra;
	private String suPri;
	private String suType;
	private String suGroups;
	/**
	 * The setter keeps the caller's list object and the getter returns that same object, so edits
	 * made through either are shared. It is null until set.
	 */
	private List<SurveyQuestion> questions;

	/**
	 * These sud fields are set and read like the others; nothing in this class links them to the
	 * su fields or computes them.
	 */
	private String sudAnswer;
	private String sudDatetime;
	private String sudOutlet;
	private String sudCount;

	/**
	 * Unlike the String fields it is an int that defaults to 0 rather than null, so an unset value
	 * cannot be told apart from an explicit 0.
	 */
	private int localid = 0;

	public int getLocalid() {
		return localid;
	}

	public void setLocalid(int localid) {
		this.localid = localid;
	}

	public String getSuId() {
		return suId;
	}

	public void setSuId(String suId) {
		this.suId = suId;
	}

	public String getSuCoid() {
		return suCoid;
	}

	public void setSuCoid(String suCoid) {
		this.suCoid = suCoid;
	}

	public String getSuSrid() {
		return suSrid;
	}

	public void setSuSrid(String suSrid) {
		this.suSrid = suSrid;
	}

	public String getSuPid() {
		return suPid;
	}

	public void setSuPid(String suPid) {
		this.suPid = suPid;
	}

	public String getSuStatus() {
		return suStatus;
	}

	public void setSuStatus(String suStatus) {
		this.suStatus = suStatus;
	}

	public String getSuUserId() {
		return suUserId;
	}

	public void setSuUserId(String suUserId) {
		this.suUserId = suUserId;
	}

	public String getSuChaid() {
		return suChaid;
	}

	public void setSuChaid(String suChaid) {
		this.suChaid = suChaid;
	}

	public String getSuName() {
		return suName;
	}

	public void setSuName(String suName) {
		this.suName = suName;
	}

	public String getSuDesc() {
		return suDesc;
	}

	public void setSuDesc(String suDesc) {
		this.suDesc = suDesc;
	}

	public String getSuStart() {
		return suStart;
	}

	public void setSuStart(String suStart) {
		this.suStart = suStart;
	}

	public String getSuEnd() {
		return suEnd;
	}

	public void setSuEnd(String suEnd) {
		this.suEnd = suEnd;
	}

	public String getSudName() {
		return sudName;
	}

	public void setSudName(String sudName) {
		this.sudName = sudName;
	}

	public String getSuExtra() {
		return suExtra;
	}

	public void setSuExtra(String suExtra) {
		this.suExtra = suExtra;
	}

	public String getSuPri() {
		return suPri;
	}

	public void setSuPri(String suPri) {
		this.suPri = suPri;
	}

	public String getSuType() {
		return suType;
	}

	public void setSuType(String suType) {
		this.suType = suType;
	}

	public String getSuGroups() {
		return suGroups;
	}

	public void setSuGroups(String suGroups) {
		this.suGroups = suGroups;
	}

	public List<SurveyQuestion> getQuestions() {
		return questions;
	}

	public void setQuestions(List<SurveyQuestion> questions) {
		this.questions = questions;
	}

	public String getSudAnswer() {
		return sudAnswer;
	}

	public void setSudAnswer(String sudAnswer) {
		this.sudAnswer = sudAnswer;
	}

	public String getSudDatetime() {
		return sudDatetime;
	}

	public void setSudDatetime(String sudDatetime) {
		this.sudDatetime = sudDatetime;
	}

	public String getSudOutlet() {
		return sudOutlet;
	}

	public void setSudOutlet(String sudOutlet) {
		this.sudOutlet = sudOutlet;
	}

	public String getSudCount() {
		return sudCount;
	}

	public void setSudCount(String sudCount) {
		this.sudCount = sudCount;
	}

}
