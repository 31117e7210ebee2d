/*
 * Combines a response shape with a nested param class of fields for a rent post request. The
 * response shape is a success flag, a message and an AddSubject.attributes payload. These response
 * fields start as false and null.
 */
package com.renlalix.app.home.bean;

import com.renlalix.app.bean.Entity;
import com.renlalix.app.hoist.bean.AddSubject;

public class RentPostBeanList extends Entity {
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
     * Only some param fields start as empty strings. durationValue, provinceCode, cityCode and
     * areaCode have no initializer and stay null until set. The int and double fields default to 0
     * and 0.0, which reads the same as an explicit zero.
     */
    public static class param {
        public String userId = "";
        public int type;
        public String entryTime = "";
        public int durationUnit;
        public String durationValue;
        public double minTonnage;
        public double maxTonnage;
        public String provinceCode;
        public String cityCode;
        public String areaCode;
        public int rentalType;

        public double customRentalAmount;



        public String tipsContent = "";
        public String linkmanName = "";
        public int linkmanSex;

        public String linkmanTel = "";
        public String editId = "";
    }
}
