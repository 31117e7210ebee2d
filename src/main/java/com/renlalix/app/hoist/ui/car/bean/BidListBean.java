/*
 * Carries one row of a bid listing in sixteen public string fields. Each field has a getter and
 * setter that read or write it directly, with no check or conversion. No field has an initial
 * value, so every getter returns null until something assigns the field.
 */
package com.renlalix.app.hoist.ui.car.bean;

import com.renlalix.app.bean.Entity;

public class BidListBean extends Entity {

  /**
   * The fields are public as well as wrapped by accessors, so code can assign them directly
   * without going through a setter. Unlike SecondHoistBean, whose fields start as empty strings,
   * these start as null.
   */
  public String bid_id;
  public String bidstatus;
  public String brandId;
  public String brandName;
  /**
   * Kept as text like every field here, so any arithmetic needs the caller to parse it first.
   * Parsing fails on null or on a non-numeric value.
   */
  public String deposit;
  public String factoryOut;
  public String licensePlate;
  public String number;
  public String paifan;
  public String ptype;
  public String ptypeName;
  public String regionName;
  /**
   * startPrice is a String, so comparing or sorting by it orders text, not numbers: "900" sorts
   * after "1000".
   */
  public String startPrice;
  public String thumbImg;
  public String tons;
  public String viewnum;


  public String getDeposit() {
    return deposit;
  }

  public void setDeposit(String deposit) {
    this.deposit = deposit;
  }

  public String getBrandName() {
    return brandName;
  }

  public void setBrandName(String brandName) {
    this.brandName = brandName;
  }

  public String getPtypeName() {
    return ptypeName;
  }

  public void setPtypeName(String ptypeName) {
    this.ptypeName = ptypeName;
  }

  public String getBidstatus() {
    return bidstatus;
  }

  public void setBidstatus(String bidstatus) {
    this.bidstatus = bidstatus;
  }

  public String getBrandId() {
    return brandId;
  }

  public void setBrandId(String brandId) {
    this.brandId = brandId;
  }

  public String getFactoryOut() {
    return factoryOut;
  }

  public void setFactoryOut(String factoryOut) {
    this.factoryOut = factoryOut;
  }

  /**
   * The accessor names keep the field's underscore, so the pair is getBid_id and setBid_id.
   */
  public String getBid_id() {
    return bid_id;
  }

  public void setBid_id(String bid_id) {
    this.bid_id = bid_id;
  }

  public String getLicensePlate() {
    return licensePlate;
  }

  public void setLicensePlate(String licensePlate) {
    this.licensePlate = licensePlate;
  }

  public String getNumber() {
    return number;
  }

  public void setNumber(String number) {
    this.number = number;
  }

  public String getPaifan() {
    return paifan;
  }

  public void setPaifan(String paifan) {
    this.paifan = paifan;
  }

  public String getPtype() {
    return ptype;
  }

  public void setPtype(String ptype) {
    this.ptype = ptype;
  }

  public String getRegionName() {
    return regionName;
  }

  public void setRegionName(String regionName) {
    this.regionName = regionName;
  }

  public String getStartPrice() {
    return startPrice;
  }

  public void setStartPrice(String startPrice) {
    this.startPrice = startPrice;
  }

  public String getThumbImg() {
    return thumbImg;
  }

  public void setThumbImg(String thumbImg) {
    this.thumbImg = thumbImg;
  }

  /**
   * tons is held as text exactly as assigned, with no unit handling or trimming.
   */
  public String getTons() {
    return tons;
  }

  public void setTons(String tons) {
    this.tons = tons;
  }

  /**
   * viewnum is also a String, so counting it up means parsing it, changing the value and storing
   * the text again.
   */
  public String getViewnum() {
    return viewnum;
  }

  public void setViewnum(String viewnum) {
    this.viewnum = viewnum;
  }
}
