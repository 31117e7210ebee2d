/*
 * Holds one rental-machine listing of the current user: location, lift range, service duration,
 * entry date, post status and a do-not-disturb flag. Every value is kept as a string, with plain
 * getters and setters.
 */
package com.renlalix.app.hoist.ui.my.bean;

import com.renlalix.app.bean.Entity;

/**
 * 我的租机信息
 */
public class MyRentBean extends Entity {

    /*
    <areaName>所在地</areaName>
    <cityName>城市</cityName>
    <distanceStr>最远出车距离</distanceStr>
    <duration>服务时长</duration>
    <entryDate>入机时间</entryDate>
    <listId>出租列表id</listId>
    <postStatus>发布状态（011板车，012爬车，053租机，016招聘，049应聘,059我要买，060我要卖）</postStatus>
    <interval>台班时间</interval>
    <maxTonName>起吊（最多）</maxTonName>
    <minTonName>起吊（最少）</minTonName>
    <provinceName>省份</provinceName>
    <typeName>租赁型号</typeName>*/
    public String postStatus;
    /**
     * rentalType and every field after it start as empty strings, so their getters return ""
     * rather than null until set; postStatus alone has no default and stays null.
     */
    public String rentalType = "";
    public String disturb = "";             //1 打扰 2 不打扰
    public String areaName = "";
    public String cityName = "";
    /**
     * distanceStr is a string, not a number; nothing here parses it, so code that compares or
     * sorts distances must convert it itself.
     */
    public String distanceStr = "";
    public String duration = "";
    public String entryDate = "";
    public String listId = "";
    public String interval = "";
    /**
     * maxTonName and minTonName hold the upper and lower lift limits as text, and nothing here
     * checks that the minimum stays below the maximum.
     */
    public String maxTonName  = "";
    public String minTonName  = "";
    public String provinceName  = "";
    public String typeName  = "";
    /**
     * rentalType, disturb, customRentalAmountName and tonnage sit alongside the fields listed in
     * the block comment above, with the same empty-string default.
     */
    public String customRentalAmountName = "";
    public String tonnage  = "";

    /**
     * postStatus holds one of the codes listed above, such as 053 for a rental post; as a string
     * it keeps the leading zero that an int would drop.
     */
    public String getPostStatus() {
        return postStatus;
    }

    public void setPostStatus(String postStatus) {
        this.postStatus = postStatus;
    }

    /**
     * disturb is returned exactly as stored; a value other than "1" or "2" passes through
     * unchecked.
     */
    public String getDisturb() {
        return disturb;
    }

    public void setDisturb(String disturb) {
        this.disturb = disturb;
    }

    public String getRentalType() {
        return rentalType;
    }

    public void setRentalType(String rentalType) {
        this.rentalType = rentalType;
    }

    public String getCustomRentalAmountName() {
        return customRentalAmountName;
    }

    public void setCustomRentalAmountName(String customRentalAmountName) {
        this.customRentalAmountName = customRentalAmountName;
    }

    public String getTonnage() {
        return tonnage;
    }

    public void setTonnage(String tonnage) {
        this.tonnage = tonnage;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistanceStr() {
        return distanceStr;
    }

    public void setDistanceStr(String distanceStr) {
        this.distanceStr = distanceStr;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public String getListId() {
        return listId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getMaxTonName() {
        return maxTonName;
    }

    public void setMaxTonName(String maxTonName) {
        this.maxTonName = maxTonName;
    }

    public String getMinTonName() {
        return minTonName;
    }

    public void setMinTonName(String minTonName) {
        this.minTonName = minTonName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
