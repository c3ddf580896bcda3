/*
 * Holds the signed-in user's profile, account times, contact data, unread count and session string
 * as plain fields, and flattens most of them into an Android Parcel so CREATOR can rebuild the
 * user. Several fields have only a setter, so outside code can fill them but reads only userName,
 * phone, newsCount, session, orderTime and qq.
 */
package com.zenteno.pengyouwan.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user: newsCount is the count of unread messages, orderTime the time of the latest
 * order, realName the e-mail address.
 */
public class UserInfo implements Parcelable {

	/**
	 * Android looks up this static field by the name CREATOR to rebuild a UserInfo from a parcel.
	 */
	public static final Parcelable.Creator CREATOR = new UserInfoCreator();

	private long id;
	private long createTime;
	private long updateTime;
	private String userName;
	private String hometown;
	private String nick;
	private String lastPlatform;
	private String pic;
	private int sex;
	private String phone;
	private String realName;
	private String email;
	private int newsCount;
	/**
	 * session is kept as an opaque string; nothing here checks or refreshes it.
	 */
	private String session;
	private long regTime;
	private long lastTime;
	private long orderTime;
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

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setHometown(String hometown) {
		this.hometown = hometown;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setLastPlatform(String lastPlatform) {
		this.lastPlatform = lastPlatform;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setSex(int sex) {
		this.sex = sex;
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

	public int getNewsCount() {
		return newsCount;
	}

	public void setNewsCount(int newsCount) {
		this.newsCount = newsCount;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public void setRegTime(long regTime) {
		this.regTime = regTime;
	}

	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}

	public long getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(long orderTime) {
		this.orderTime = orderTime;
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
		// The parcel carries no names, so values come back only by order and type: three longs,
		// five strings, an int, three strings, an int, a string and three longs.
		dest.writeLong(id);
		dest.writeLong(createTime);
		dest.writeLong(updateTime);
		dest.writeString(userName);
		dest.writeString(hometown);
		dest.writeString(nick);
		dest.writeString(lastPlatform);
		dest.writeString(pic);
		dest.writeInt(sex);
		dest.writeString(phone);
		dest.writeString(realName);
		dest.writeString(email);
		// newsCount is the int between email and session; moving it would shift every value the
		// reader takes after it.
		dest.writeInt(newsCount);
		dest.writeString(session);
		dest.writeLong(regTime);
		dest.writeLong(lastTime);
		dest.writeLong(orderTime);
	}
}
