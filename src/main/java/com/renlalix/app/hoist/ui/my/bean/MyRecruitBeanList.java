/*
 * Carries one page of RepplyBean recruitment items as a ListEntity, and its nested param class
 * holds the userId, fm and paging fields for the request that fills it.
 */
package com.renlalix.app.hoist.ui.my.bean;

import com.renlalix.app.bean.Entity;
import com.renlalix.app.bean.ListEntity;
import com.renlalix.app.home.bean.RepplyBean;

import java.util.List;

/**
 * 我的招聘列表
 */
public class MyRecruitBeanList extends Entity implements ListEntity<RepplyBean> {


    public List<RepplyBean> list;


    public void setList(List<RepplyBean> list) {
        this.list = list;
    }

    public List<RepplyBean> getList() {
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
