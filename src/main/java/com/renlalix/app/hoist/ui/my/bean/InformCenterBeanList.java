/*
 * Holds one page of message-center items as a ListEntity, with catalog constants passed under
 * BUNDLE_KEY_CATALOG and a param class carrying the paging request fields.
 */
package com.renlalix.app.hoist.ui.my.bean;

import com.renlalix.app.bean.Entity;
import com.renlalix.app.bean.ListEntity;

import java.util.List;

/**
 * 消息中心实体
 */
public class InformCenterBeanList extends Entity implements ListEntity<InformCenterBean> {


    public static final String BUNDLE_KEY_CATALOG = "BUNDLE_KEY_CATALOG";

    public static final int CATALOG_One = 1;
    public static final int CATALOG_Two = 2;
    public static final int CATALOG_Three = 3;
    public static final int CATALOG_Four = 4;

    public List<InformCenterBean> list;


    public void setList(List<InformCenterBean> list) {
        this.list = list;
    }

    public List<InformCenterBean> getList() {
        return list;
    }

    /**
     * 参数类
     */
    public static class param {
        /**
         * userId and code start as empty strings, so a fresh param holds "" rather than null for
         * them, while pageNo and pageSize start at 0.
         */
        public String userId = "";
        public String code = "";
        public int pageNo;
        public int pageSize;
    }

}
