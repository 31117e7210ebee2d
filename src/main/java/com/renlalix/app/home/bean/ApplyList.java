/*
 * Exposes a page of ApplyBean entries through ListEntity's getList, and list stays null until set.
 * The nested param class holds request fields: userId and pageNo start at 0, and the String
 * filters start empty.
 */
package com.renlalix.app.home.bean;

import com.renlalix.app.bean.ListEntity;

import java.util.List;

public class ApplyList  implements ListEntity<ApplyBean>{
    public List<ApplyBean> list;

    public void setList(List<ApplyBean> list) {
        this.list = list;
    }

    @Override
    public List<ApplyBean> getList() {
        return list;
    }


    public static class param {

        public int userId;
        public int pageNo;
        public String cityId = "";
        public String provinceId = "";
        public String fm = "";
        public String jobs = "";
        public String ptype = "";

    }

}
