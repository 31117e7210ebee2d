/*
 * A plain data holder for one month of sign-in records, with a getter and setter for each field.
 */
package com.renlalix.app.hoist.bean;

import com.renlalix.app.bean.Entity;

import java.util.List;
import java.util.Map;

/**
 * 签到记录的一个月，由 XmlUtils.JsonToRecord 填入：month 取自 monthStr，totalScore 取自 totalScore，
 * data 是该月 signs 数组，每项一个 Map，键为 actionName、createTimeStr、integral。
 */
public class SignRecordBean extends Entity {

	public String month;
	public String totalScore;
	/**
	 * getData returns this same list object, not a copy. It is null until setData is called, so
	 * check for null before iterating.
	 */
	public List<Map<String, String>> data;

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(String totalScore) {
		this.totalScore = totalScore;
	}

	public List<Map<String, String>> getData() {
		return data;
	}

	public void setData(List<Map<String, String>> data) {
		this.data = data;
	}
}
