/*
 * Carries one page of MyRentBean rental listings as a ListEntity; the nested param class holds
 * userId, fm and the page number and size used to request that page.
 */
package com.renlalix.app.hoist.ui.my.bean;

import com.renlalix.app.bean.Entity;
import com.renlalix.app.bean.ListEntity;

import java.util.List;

/**
 * 我的租机列表
 */
public class MyRentBeanList extends Entity implements ListEntity<MyRentBean> {


    public List<MyRentBean> list;


    public void setList(List<MyRentBean> list) {
        this.list = list;
    }

    public List<MyRentBean> getList() {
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
