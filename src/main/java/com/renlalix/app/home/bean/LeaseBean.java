/*
 * Holds one lease listing as eight String fields, each public and also wrapped by a getter and
 * setter pair. Every field starts as an empty string, so an unassigned value reads "" rather than
 * null. A setter called with null still stores null.
 */
package com.renlalix.app.home.bean;

import com.renlalix.app.bean.Entity;

public class LeaseBean extends Entity {


    public String createTime = "";
    public String distancegl = "";
    public String brand = "";
    public String leaseId = "";
    public String regionName = "";
    public String tonsName = "";
    public String ptype = "";
    public String pic = "";


    /**
     * The accessor pairs are ordered differently from the fields, with pic's pair first. Each pair
     * only reads or writes its own field, with no conversion or validation.
     */
    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDistancegl() {
        return distancegl;
    }

    public void setDistancegl(String distancegl) {
        this.distancegl = distancegl;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getLeaseId() {
        return leaseId;
    }

    public void setLeaseId(String leaseId) {
        this.leaseId = leaseId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getTonsName() {
        return tonsName;
    }

    public void setTonsName(String tonsName) {
        this.tonsName = tonsName;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }


}
