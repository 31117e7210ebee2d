/*
 * Wraps a forum-list response: success and msg report the outcome, obj carries the Forum items
 * that getList returns, and attributes adds a picture path and a total count. The nested param
 * class holds the type and paging of the request.
 */
package com.renlalix.app.hoist.ui.my.bean;

import com.renlalix.app.bean.Entity;
import com.renlalix.app.bean.ListEntity;
import com.renlalix.app.hoist.bean.Forum;

import java.io.Serializable;
import java.util.List;

/**
 * 我的论坛列表
 */
public class MyForum extends Entity implements ListEntity<Forum> {


    public static final String BUNDLE_KEY_CATALOG = "BUNDLE_KEY_CATALOG";

    public static final int CATALOG_One = 1;
    public static final int CATALOG_Two = 2;


    public boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String msg;


    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * obj is static, so every MyForum instance reads and writes the same list; setObj on any
     * instance replaces what getList returns for all of them.
     */
    public static List<Forum> obj;


    public List<Forum> getObj() {
        return obj;
    }


    public void setObj(List<Forum> obj) {
        MyForum.obj = obj;
    }


    public attributes attributes;


    public attributes getAttributes() {
        return attributes;
    }


    public void setAttributes(attributes attributes) {
        this.attributes = attributes;
    }


    /**
     * OK reports the same success flag as isSuccess.
     */
    public boolean OK() {
        return success;
    }


    public List<Forum> getList() {
        return obj;
    }


    /**
     * The getters and setters here are protected, so code outside this package and its subclasses
     * reads the values through the public fields.
     */
    public static class attributes implements Serializable {


        public String picpath;

        protected String getPicpath() {
            return picpath;
        }

        protected void setPicpath(String picpath) {
            this.picpath = picpath;
        }


        public int total;

        protected int getTotal() {
            return total;
        }

        protected void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * 参数类
     */
    public static class param {
        public String type;     // 1 我的 2  其他人
        public int pageNo;
        public int pageSize;
    }

}
