/*
 * Data for a sign-in page, held in private fields that are reached only through getters and
 * setters. It covers the user, the ranking, the continuous sign days, today's date as a string,
 * the days signed this month, the score and whether the user has signed. No setter checks its
 * input, so a negative count or a null user or date is stored as given.
 */
package com.renlalix.app.hoist.bean;

import com.renlalix.app.bean.Entity;

public class SignPageDate extends Entity {
	private User user;
	/**
	 * ranking and signScore are longs, while the two day counts are ints.
	 */
	private long ranking;
	private int continuousSignDays;
	private String nowDateStr;
	private int  signDaysThisMonth;
	private long signScore;
	/**
	 * A boolean field, so it is false until setSigned(true) is called.
	 */
	private boolean signed;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public long getRanking() {
		return ranking;
	}

	public void setRanking(long ranking) {
		this.ranking = ranking;
	}

	public int getContinuousSignDays() {
		return continuousSignDays;
	}

	public void setContinuousSignDays(int continuousSignDays) {
		this.continuousSignDays = continuousSignDays;
	}

	public String getNowDateStr() {
		return nowDateStr;
	}

	public void setNowDateStr(String nowDateStr) {
		this.nowDateStr = nowDateStr;
	}

	public int getSignDaysThisMonth() {
		return signDaysThisMonth;
	}

	public void setSignDaysThisMonth(int signDaysThisMonth) {
		this.signDaysThisMonth = signDaysThisMonth;
	}

	public long getSignScore() {
		return signScore;
	}

	public void setSignScore(long signScore) {
		this.signScore = signScore;
	}
	
	public boolean isSigned() {
		return signed;
	}

	public void setSigned(boolean signed) {
		this.signed = signed;
	}
}
