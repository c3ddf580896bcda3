package com.zenteno.pengyouwan.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user: signature holds the session ("sess"), birthday the user name, gender the
 * count of unread messages, lastLogin the time of the latest order.
 */
public class UserInfo implements Parcelable {

	public static final Parcelable.Creator CREATOR = new UserInfoCreator();

	private long id;
	private long createTime;
	private long updateTime;
	private String birthday;
	private String hometown;
	private String city;
	private String avatar;
	private String account;
	private int status;
	private String phone;
	private String realName;
	private String email;
	private int gender;
	private String signature;
	private long balance;
	private long points;
	private long lastLogin;
	private String qq;

	public void setId(long id) {
		this.id = id;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setHometown(String hometown) {
		this.hometown = hometown;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setBalance(long balance) {
		this.balance = balance;
	}

	public void setPoints(long points) {
		this.points = points;
	}

	public long getLastLogin() {
		return lastLogin;
	}

	public void setLastLogin(long lastLogin) {
		this.lastLogin = lastLogin;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/** Same order as UserInfoCreator reads. */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeLong(createTime);
		dest.writeLong(updateTime);
		dest.writeString(birthday);
		dest.writeString(hometown);
		dest.writeString(city);
		dest.writeString(avatar);
		dest.writeString(account);
		dest.writeInt(status);
		dest.writeString(phone);
		dest.writeString(realName);
		dest.writeString(email);
		dest.writeInt(gender);
		dest.writeString(signature);
		dest.writeLong(balance);
		dest.writeLong(points);
		dest.writeLong(lastLogin);
	}
}
