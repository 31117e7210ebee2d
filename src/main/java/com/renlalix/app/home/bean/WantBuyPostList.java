/*
 * Declares no members of its own beyond Entity. Its nested param class gathers the fields of a
 * WantBuy post request.
 */
package com.renlalix.app.home.bean;

import com.renlalix.app.bean.Entity;

public class WantBuyPostList extends Entity {

    public static class param {
        public String userId = "";
        public String wantBrandCodes = "";
        public String wantBrandNames = "";
        /**
         * type, the two crane age bounds and linkmanSex are ints that default to 0 until set.
         */
        public int type;
        public int maxCraneAge;

        public int minCraneAge;

        public String linkmanName = "";
        public int linkmanSex;

        /**
         * minTonnage and maxTonnage are boxed Double with no initializer, so they start null
         * rather than 0.0. Unboxing one that was never set throws NullPointerException.
         */
        public Double minTonnage;
        public Double maxTonnage;
        public String linkmanTel = "";


        public String wantLicencePlateCodes = "";
        public String wantLicencePlateNames = "";
        public String requireCodes = "";
        public String requireNames = "";

        public String emissionStandardCodes = "";
        public String emissionStandardNames = "";
        public String provinceCode = "";
        public String cityCode = "";
        public String areaCode = "";

        public String tipsContent = "";
        public String editId = "";
        public String longitude="";
        public String latitude="";

    }

}
