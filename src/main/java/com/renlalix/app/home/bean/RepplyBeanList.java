/*
 * Exposes a page of RepplyBean entries through ListEntity's getList, and list stays null until
 * set. The nested param class holds the request fields for such a page: pageNo defaults to 0 and
 * every String filter to an empty string.
 */
package com.renlalix.app.home.bean;

import com.renlalix.app.bean.Entity;
import com.renlalix.app.bean.ListEntity;

import java.util.List;

public class RepplyBeanList extends Entity implements ListEntity<RepplyBean> {

    public List<RepplyBean> list;

    public void setList(List<RepplyBean> list) {
        this.list = list;
    }

    @Override
    public List<RepplyBean> getList() {
        return list;
    }


    public static class param {

        public String jobs = "";
        public String ptype = "";
        public String provinceId = "";
        public String areaId = "";
        public String cityId = "";
        public String longitude = "";
        public String latitude = "";
        public int pageNo;
    }

}
