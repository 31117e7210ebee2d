/*
 * Holds one entry of an apply listing as ten String fields. Each field is public and also has a
 * matching getter and setter pair. No field has an initializer, so any value not assigned stays
 * null. Callers reading text such as the salary or city names should expect null.
 */
package com.renlalix.app.home.bean;

import com.renlalix.app.bean.Entity;

/**
 * Extends Entity. ApplyList gathers instances of this class through its list field.
 */
public class ApplyBean extends Entity {

    public String disturb;
    public String postStatus;
    public String jobname;
    public String headPic;
    public String workCityNames;
    public String expectSalary;
    public String typeName;
    public String tonnage;
    public String workingYears;
    /**
     * listId is a String rather than a number, so two identifiers with the same text must be
     * compared with equals, not ==.
     */
    public String listId;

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

    public String getJobname() {
        return jobname;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getWorkCityNames() {
        return workCityNames;
    }

    public void setWorkCityNames(String workCityNames) {
        this.workCityNames = workCityNames;
    }

    public String getExpectSalary() {
        return expectSalary;
    }

    public void setExpectSalary(String expectSalary) {
        this.expectSalary = expectSalary;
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

    public String getWorkingYears() {
        return workingYears;
    }

    public void setWorkingYears(String workingYears) {
        this.workingYears = workingYears;
    }

    public String getListId() {
        return listId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }
}
