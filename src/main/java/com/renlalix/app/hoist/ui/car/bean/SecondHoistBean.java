/*
 * Describes one listing item in fourteen public string fields, each paired with a getter and
 * setter that read or write it directly. Every field starts as the empty string, so a newly built
 * instance has no null fields. The fields stay public, so direct assignment works alongside the
 * accessors.
 */
package com.renlalix.app.hoist.ui.car.bean;

import com.renlalix.app.bean.Entity;

public class SecondHoistBean extends Entity {
  /**
   * The empty defaults last only until a value is assigned. A setter given null stores null, and
   * the getter then returns it.
   */
  public String interval="";
  public String equiId="";
  public String hoistId="";
  public String regionName="";
  public String brandId="";
  public String tonsName= "";
  public String ptype = "";
  public String licensePlate = "";
  public String paifan = "";
  public String viewpic = "";
  /**
   * price is text like every other field here. A numeric comparison needs the caller to parse it,
   * and parsing the empty default throws.
   */
  public String price = "";
  public String auth = "";
  /**
   * factoryOut and status are stored unparsed, exactly as assigned.
   */
  public String factoryOut = "";
  public String status = "";


  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getFactoryOut() {
    return factoryOut;
  }

  public void setFactoryOut(String factoryOut) {
    this.factoryOut = factoryOut;
  }

  public String getAuth() {
    return auth;
  }

  public void setAuth(String auth) {
    this.auth = auth;
  }

  public String getInterval() {
    return interval;
  }

  public void setInterval(String interval) {
    this.interval = interval;
  }

  public String getEquiId() {
    return equiId;
  }

  public void setEquiId(String equiId) {
    this.equiId = equiId;
  }

  public String getHoistId() {
    return hoistId;
  }

  public void setHoistId(String hoistId) {
    this.hoistId = hoistId;
  }

  public String getRegionName() {
    return regionName;
  }

  public void setRegionName(String regionName) {
    this.regionName = regionName;
  }

  public String getBrandId() {
    return brandId;
  }

  public void setBrandId(String brandId) {
    this.brandId = brandId;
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

  public String getLicensePlate() {
    return licensePlate;
  }

  public void setLicensePlate(String licensePlate) {
    this.licensePlate = licensePlate;
  }

  public String getPaifan() {
    return paifan;
  }

  public void setPaifan(String paifan) {
    this.paifan = paifan;
  }

  public String getViewpic() {
    return viewpic;
  }

  public void setViewpic(String viewpic) {
    this.viewpic = viewpic;
  }

  public String getPrice() {
    return price;
  }

  public void setPrice(String price) {
    this.price = price;
  }
}
