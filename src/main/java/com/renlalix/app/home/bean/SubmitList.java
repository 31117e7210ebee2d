/*
 * Exposes a list of Submit entries through ListEntity's getList. The list stays null until setList
 * or direct assignment fills it.
 */
package com.renlalix.app.home.bean;

import com.renlalix.app.bean.Entity;
import com.renlalix.app.bean.ListEntity;

import java.util.List;

public class SubmitList extends Entity implements ListEntity<Submit>

{

    public List<Submit> list;

    public void setList(List<Submit> list) {
        this.list = list;
    }

    @Override
    public List<Submit> getList() {
        return list;
    }

}
