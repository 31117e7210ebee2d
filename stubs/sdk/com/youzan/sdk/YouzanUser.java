/* Stand-in for the Youzan shop SDK: the app's user as handed to the shop. */
package com.youzan.sdk;

public class YouzanUser {
	private String userId;
	private String avatar;
	private int gender;
	private String nickName;
	private String telephone;
	private String userName;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
