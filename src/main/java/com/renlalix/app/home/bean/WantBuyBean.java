/*
 * Holds one WantBuy listing entry as public fields, each with a getter and setter pair. Strings
 * hold text, codes and times, while ints hold type and the duration pair. No field has an
 * initializer, so every String starts null and every int starts at 0. Location is kept as separate
 * province, city and area codes, and duration as a unit plus a numeric value. Readers must combine
 * each group themselves.
 */
package com.renlalix.app.home.bean;

import com.renlalix.app.bean.Entity;

public class WantBuyBean extends Entity {

    public String wantBrandNames;//  理想品牌
    public String entryTime;// 进场时间
    public String provinceCode;// 省编号
    public String cityCode;// 市编号
    public String areaCode;// 区编号
    public String typeName;
    /**
     * distance is a String here, not a number, so sorting or comparing by it needs parsing first.
     */
    public String distance;
    public String disturb;

    public String postStatus;
    /**
     * type is an int defaulting to 0, while typeName holds text separately. The class does not
     * keep the two in step, so setting one leaves the other unchanged.
     */
    public int type;
    public String interval;

    public String licencePlateNames;
    public String craneAge;
    public String rentType;

    public String projectTime;

    public String tonnage;
    public String listId;

    /**
     * durationUnit and durationNumericalValue both default to 0 and are set independently. A
     * reader needs both to interpret a duration, since a value without its unit is ambiguous.
     */
    public int durationUnit;// 租赁工期单位
    public int durationNumericalValue;// 租赁工期数值
    public String postingTime; //   发布时间
    public String reftime; //  刷新时间

    /**
     * Accessors do no conversion, validation or defaulting. Each getter returns its field as
     * stored, null included, and each setter overwrites it.
     */
    public String getDisturb() {
        return disturb;
    }

    public void setDisturb(String disturb) {
        this.disturb = disturb;
    }

    public String getPostStatus() {
        return postStatus;
    }

    public void setPostStatus(String postStatus) {
        this.postStatus = postStatus;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getLicencePlateNames() {
        return licencePlateNames;
    }

    public void setLicencePlateNames(String licencePlateNames) {
        this.licencePlateNames = licencePlateNames;
    }

    public String getCraneAge() {
        return craneAge;
    }

    public void setCraneAge(String craneAge) {
        this.craneAge = craneAge;
    }

    public String getRentType() {
        return rentType;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public String getWantBrandNames() {
        return wantBrandNames;
    }

    public void setWantBrandNames(String wantBrandNames) {
        this.wantBrandNames = wantBrandNames;
    }

    public String getProjectTime() {
        return projectTime;
    }

    public void setProjectTime(String projectTime) {
        this.projectTime = projectTime;
    }

    public String getTonnage() {
        return tonnage;
    }

    public void setTonnage(String tonnage) {
        this.tonnage = tonnage;
    }

    public String getListId() {
        return listId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    /**
     * getType and setType work on the int type, which is separate from the String typeName served
     * by getTypeName further down.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPostingTime() {
        return postingTime;
    }

    public void setPostingTime(String postingTime) {
        this.postingTime = postingTime;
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

    public int getDurationUnit() {
        return durationUnit;
    }

    public void setDurationUnit(int durationUnit) {
        this.durationUnit = durationUnit;
    }

    public int getDurationNumericalValue() {
        return durationNumericalValue;
    }

    public void setDurationNumericalValue(int durationNumericalValue) {
        this.durationNumericalValue = durationNumericalValue;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public String getReftime() {
        return reftime;
    }

    public void setReftime(String reftime) {
        this.reftime = reftime;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
