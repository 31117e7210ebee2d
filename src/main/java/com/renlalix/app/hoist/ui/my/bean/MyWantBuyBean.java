/*
 * Carries one page of WantBuyBean purchase-request items as a ListEntity; its param class holds
 * userId, fm, pageNo and pageSize for the request that returns that page.
 */
package com.renlalix.app.hoist.ui.my.bean;

import com.renlalix.app.bean.Entity;
import com.renlalix.app.bean.ListEntity;
import com.renlalix.app.home.bean.WantBuyBean;

import java.util.List;

/**
 * 我要买
 */
public class MyWantBuyBean extends Entity implements ListEntity<WantBuyBean> {


    public List<WantBuyBean> list;


    public void setList(List<WantBuyBean> list) {
        this.list = list;
    }

    public List<WantBuyBean> getList() {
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
