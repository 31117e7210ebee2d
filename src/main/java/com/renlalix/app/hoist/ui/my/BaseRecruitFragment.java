package com.renlalix.app.hoist.ui.my;

import com.renlalix.app.bean.Entity;
import com.renlalix.app.hoist.base.BaseMyFragment;

/**
 * 我发布的招聘列表：就是分页列表基类 BaseMyFragment。
 */
public abstract class BaseRecruitFragment<T extends Entity> extends BaseMyFragment<T> {
}
