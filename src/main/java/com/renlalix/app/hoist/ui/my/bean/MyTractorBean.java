/*
 * Though named as a single bean, it carries a page of ApplyBean items as a ListEntity, and its
 * param class holds userId, fm and paging fields for the request.
 */
package com.renlalix.app.hoist.ui.my.bean;

import com.renlalix.app.bean.Entity;
import com.renlalix.app.bean.ListEntity;
import com.renlalix.app.home.bean.ApplyBean;

import java.util.List;

/**
 * 我的爬车信息
 */
public class MyTractorBean extends Entity implements ListEntity<ApplyBean> {


    public List<ApplyBean> list;


    public void setList(List<ApplyBean> list) {
        this.list = list;
    }

    public List<ApplyBean> getList() {
        return list;
    }

    /**
     * 参数类
     */
    public static class param {
        public String userId;
        public String fm;
        public int pageNo;
        public int pageSize;
    }

}
