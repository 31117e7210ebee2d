/*
 * Exposes a page of LeaseBean entries through ListEntity's getList, and list stays null until set.
 * The nested param class holds the fields of a request for such a page.
 */
package com.renlalix.app.home.bean;

import com.renlalix.app.bean.Entity;
import com.renlalix.app.bean.ListEntity;

import java.util.List;

public class LeaseBeanList extends Entity implements ListEntity<LeaseBean>

{


    public List<LeaseBean> list;

    public void setList(List<LeaseBean> list) {
        this.list = list;
    }

    @Override
    public List<LeaseBean> getList() {
        return list;
    }



    /**
     * pageNo is the only numeric field and defaults to 0. Every other request field starts as an
     * empty string.
     */
    public static class param {

        public int pageNo;
        public String pageSize = "";
        public String longitude = "";
        public String latitude = "";
        public String ptype = "";
        public String brandId = "";
        public String tons = "";
        public String cityId = "";
        public String provinceId = "";
        public String orderby = "";
        public String jsonParam = "";

    }

}
