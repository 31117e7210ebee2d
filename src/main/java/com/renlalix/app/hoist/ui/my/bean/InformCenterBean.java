/*
 * One message row in the inform-center lists: public fields with getters and setters, filled from
 * JSON. Readers may use the fields directly or the accessors. Every field except content starts as
 * null, so each message type leaves the fields it does not set null.
 */
package com.renlalix.app.hoist.ui.my.bean;

import com.renlalix.app.bean.Entity;

/**
 * 通知中心的一条消息，由 JsonUtils.informCenterBeanList / 1 / 2 / 3 从 list 数组填入。
 * alias、headPic 取自 userVo；系统通知只填 pid、webTip、title。webTip 为 "1" 表示已读。
 * content 默认为 ""，因为点赞通知不设置它，而 InformCenterAdapter 会对它调用 substring。
 */
public class InformCenterBean extends Entity {

	public String pid;	// 帖子 / 通知 id，调用方直接读取
	public String actionCode;
	public String actionName;
	/**
	 * Kept non-null so text operations on it work for kinds that never set it.
	 */
	public String content = "";
	public String createTime;
	public String tipuser;
	public String title;
	public String alias;
	public String headPic;
	public String userId;
	public String webTip;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getActionCode() {
		return actionCode;
	}

	public void setActionCode(String actionCode) {
		this.actionCode = actionCode;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getTipuser() {
		return tipuser;
	}

	public void setTipuser(String tipuser) {
		this.tipuser = tipuser;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getWebTip() {
		return webTip;
	}

	public void setWebTip(String webTip) {
		this.webTip = webTip;
	}
}
