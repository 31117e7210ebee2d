/*
 * Pairs a response shape with a nested param class listing the fields submitted for a lease post.
 * The response shape is a success flag, a message and an AddSubject.attributes payload. These
 * response fields have no initializers, so success reads false and msg and attributes read null
 * until set.
 */
package com.renlalix.app.home.bean;

import com.renlalix.app.bean.Entity;
import com.renlalix.app.hoist.bean.AddSubject;

public class LeasePostList extends Entity {
    public boolean success;
    public String msg;
    public AddSubject.attributes attributes;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public com.renlalix.app.hoist.bean.AddSubject.attributes getAttributes() {
        return attributes;
    }

    public void setAttributes(com.renlalix.app.hoist.bean.AddSubject.attributes attributes) {
        this.attributes = attributes;
    }


    /**
     * Every param field is a String starting empty, including numeric-looking ones such as tons or
     * zubnum. An untouched field therefore holds "" rather than null.
     */
    public static class param {

        public String userId = "";
        public String entity = "";
        public String company = "";
        public String ptype = "";
        public String brand = "";
        public String tons = "";
        public String provinceId = "";
        public String cityId = "";
        public String area = "";
        public String zubnum = "";
        public String models = "";
        public String free = "";
        public String going = "";
        public String userName = "";
        public String sex = "";
        public String phone = "";
        public String companyId = "";
        public String companyName = "";
        public String content = "";
        public String eqid = "";

    }
}
