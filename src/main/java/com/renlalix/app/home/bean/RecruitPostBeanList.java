/*
 * Declares no members of its own beyond what Entity supplies. Its nested param class gathers the
 * fields of a recruit post request.
 */
package com.renlalix.app.home.bean;

import com.renlalix.app.bean.Entity;

public class RecruitPostBeanList extends Entity {

    public static class param {
        public String userId = "";
        public String area = "";
        public String benefits = "";
        public String brandid = "";
        public String brandName = "";
        public String certification = "";
        public String companyid = "";
        public String jobs = "";
        public String jobsId = "";
        public String minPrice = "";
        public String phone = "";
        public String provinceId = "";
        public String ptype = "";
        public String ptypeName = "";

        public String provinceName = "";
        public String cityName = "";
        public String areaName = "";
        public String companyName = "";

        public String content = "";
        public String linkmanName = "";

        /**
         * tonsMin and tonsMax are doubles with no initializer, so each reads 0.0 unless set. The
         * class itself keeps no ordering between the two.
         */
        public double tonsMin;
        public double tonsMax;

        public String cityId = "";
        public String remark = "";
        public String editId = "";
        public String longitude = "";
        public String latitude = "";

        /**
         * sex is an int with no initializer, so it reads 0 until set.
         */
        public int sex;

    }

}
