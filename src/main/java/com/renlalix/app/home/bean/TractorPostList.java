/*
 * Combines a response shape with a nested param class of fields for a tractor post request. The
 * response shape is a success flag, a message and an AddSubject.attributes payload. These response
 * fields have no initializers, so success reads false and msg and attributes read null until set.
 */
package com.renlalix.app.home.bean;

import com.renlalix.app.bean.Entity;
import com.renlalix.app.hoist.bean.AddSubject;

public class TractorPostList extends Entity {
    public boolean success;
    public String msg;
    public AddSubject.attributes attributes;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public com.renlalix.app.hoist.bean.AddSubject.attributes getAttributes() {
        return attributes;
    }

    public void setAttributes(com.renlalix.app.hoist.bean.AddSubject.attributes attributes) {
        this.attributes = attributes;
    }


    /**
     * Every String request field starts as an empty string, so an unset field reads "" rather than
     * null.
     */
    public static class param {

        public String userId = "";
        public String brand = "";
        public String brandName = "";
        public String certificateTypes = "";
        public String expectSalary = "";
        public String img = "";
        public String ext = "";
        public String jobStation = "";
        public String linkmanName = "";
        public String linkmanTel = "";
        public String editId = "";
        public String selfIntroduce= "";
        public String type= "";
        public String typeName= "";
        public String workCityCodes= "";
        public String workCityNames= "";
        public String workProvinceCodes= "";
        public String workRegionCodes= "";
        public String disturb= "";
        public String longitude= "";
        public String latitude= "";


        /**
         * The numeric fields default to 0 or 0.0. An unset tonnage range therefore reads as 0.0 to
         * 0.0, and sex, workingYears and age read 0, the same as an explicit zero.
         */
        public double maxTonnage;
        public double minTonnage;
        public int sex;
        public int workingYears;
        public int age;

    }
}
