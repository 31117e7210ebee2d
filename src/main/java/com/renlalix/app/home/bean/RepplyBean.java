/*
 * Holds one listing entry as String and int fields, each public and also wrapped by a getter and
 * setter pair. The eight String fields from brandName to disturb start as empty strings. reftime
 * and userStatus have no initializer and start null. The four int fields start at 0.
 */
package com.renlalix.app.home.bean;

import com.renlalix.app.bean.Entity;

public class RepplyBean extends Entity {

    public String brandName = "";
    public String companyName = "";
    public String listId = "";
    public String jobs = "";
    public String minPrice = "";
    public String ptypeName = "";
    public String regionName = "";
    public String disturb = "";
    /**
     * tonsMax and tonsMin are ints, so they hold whole values only. The class keeps no rule that
     * tonsMin is at most tonsMax.
     */
    public int tonsMax;
    public int tonsMin;
    public String reftime;
    /**
     * distance is an int here, whereas WantBuyBean holds its distance as a String. Code shared
     * between the two must convert between the types.
     */
    public int distance;
    public int viewNum;
    public String userStatus;

    /**
     * Each accessor pair only reads or writes its field. A setter called with null stores null,
     * replacing the empty-string default where there was one.
     */
    public String getDisturb() {
        return disturb;
    }

    public void setDisturb(String disturb) {
        this.disturb = disturb;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getTonsMin() {
        return tonsMin;
    }

    public void setTonsMin(int tonsMin) {
        this.tonsMin = tonsMin;
    }

    public String getReftime() {
        return reftime;
    }

    public void setReftime(String reftime) {
        this.reftime = reftime;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getListId() {
        return listId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public String getJobs() {
        return jobs;
    }

    public void setJobs(String jobs) {
        this.jobs = jobs;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getPtypeName() {
        return ptypeName;
    }

    public void setPtypeName(String ptypeName) {
        this.ptypeName = ptypeName;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public int getTonsMax() {
        return tonsMax;
    }

    public void setTonsMax(int tonsMax) {
        this.tonsMax = tonsMax;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }
}
