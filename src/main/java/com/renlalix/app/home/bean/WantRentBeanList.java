/*
 * Exposes a page of WantRentBean entries through ListEntity's getList, with list null until set.
 * The nested param class holds the request fields for such a page.
 */
package com.renlalix.app.home.bean;

import com.renlalix.app.bean.Entity;
import com.renlalix.app.bean.ListEntity;

import java.util.List;

public class WantRentBeanList extends Entity implements ListEntity<WantRentBean>

{

    public List<WantRentBean> list;

    public void setList(List<WantRentBean> list) {
        this.list = list;
    }

    @Override
    public List<WantRentBean> getList() {
        return list;
    }

    /**
     * userId and pageNo default to 0. Every String field, jsonParam included, starts as an empty
     * string rather than null.
     */
    public static class param {

        public int userId;
        public int pageNo;

        public String ptype = "";
        public String tons = "";
        public String jsonParam = "";
        public String areaId = "";
        public String cityId = "";
        public String provinceId = "";

        public String orderby = "";
        public String fm = "";

        public String longitude = "";
        public String latitude = "";

    }

}
