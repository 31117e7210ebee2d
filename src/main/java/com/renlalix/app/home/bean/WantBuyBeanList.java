/*
 * Exposes a page of WantBuyBean entries through ListEntity's getList, and list stays null until
 * set. The nested param class holds the request fields for such a page.
 */
package com.renlalix.app.home.bean;

import com.renlalix.app.bean.Entity;
import com.renlalix.app.bean.ListEntity;

import java.util.List;

public class WantBuyBeanList extends Entity implements ListEntity<WantBuyBean> {
    public List<WantBuyBean> list;

    public void setList(List<WantBuyBean> list) {
        this.list = list;
    }

    @Override
    public List<WantBuyBean> getList() {
        return list;
    }

    /**
     * No String request field has an initializer, so each is null until set. userId and pageNo
     * start at 0.
     */
    public static class param {
        public String ptype;
        public String tons;
        public String factoryOut;
        public String licensePlate;
        public String areaId;
        public String cityId;
        public String provinceId;
        public String orderby;
        public String longitude;
        public String latitude;
        public String fm;
        public String brandId;

        public int userId;
        public int pageNo;

    }

}
