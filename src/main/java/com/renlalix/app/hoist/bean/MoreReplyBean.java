package com.renlalix.app.hoist.bean;

import com.renlalix.app.bean.Entity;

/**
 * ReplyMore 的列表项。目前没有调用方读取任何成员。
 */
public class MoreReplyBean extends Entity {
}
