/*
 * Data holder for one want-rent entry. It has public fields and accessors, and the parsers fill it
 * through the setters. duration and projectTime are separate fields, so readers must use whichever
 * one the parser that built the item fills. listId has a setter but no getter, so readers use the
 * field.
 */
package com.renlalix.app.home.bean;

import com.renlalix.app.bean.Entity;

/**
 * 首页 / 求租列表中的一项，由 XmlUtils.JsontoHomeRent 和 JsonUtils.wantRentBeanList 从 result 数组填入。
 * provinceCode、cityCode、areaCode 存的是省、市、区名称；reftime 取自服务器的 interval。
 * 服务器的 duration 在 XmlUtils 中写入 duration，在 JsonUtils 中写入 projectTime。
 * rentType 和 customRentalAmountName 默认为 ""，因为适配器直接调用 equals。
 */
public class WantRentBean extends Entity {

	public String listId;	// 求租信息 id
	public String provinceCode;
	public String cityCode;
	public String areaCode;
	public String typeName;
	public String tonnage;
	public String duration;
	public String projectTime;	// 工期
	public String entryTime;	// 进场时间
	public String distance;
	/**
	 * Compared with "2" to decide when to show negotiable pricing instead of an amount.
	 */
	public String rentType = "";	// "2" 面议
	public String customRentalAmountName = "";
	public String reftime;	// 刷新时间

	public void setListId(String listId) {
		this.listId = listId;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTonnage() {
		return tonnage;
	}

	public void setTonnage(String tonnage) {
		this.tonnage = tonnage;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getProjectTime() {
		return projectTime;
	}

	public void setProjectTime(String projectTime) {
		this.projectTime = projectTime;
	}

	public String getEntryTime() {
		return entryTime;
	}

	public void setEntryTime(String entryTime) {
		this.entryTime = entryTime;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getRentType() {
		return rentType;
	}

	public void setRentType(String rentType) {
		this.rentType = rentType;
	}

	public String getCustomRentalAmountName() {
		return customRentalAmountName;
	}

	public void setCustomRentalAmountName(String customRentalAmountName) {
		this.customRentalAmountName = customRentalAmountName;
	}

	public String getReftime() {
		return reftime;
	}

	public void setReftime(String reftime) {
		this.reftime = reftime;
	}
}
