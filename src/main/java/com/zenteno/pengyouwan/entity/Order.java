/*
 * Holds one order as plain fields: ids and names, pay state and creation time, the delivery
 * address in parts, price texts and the game account details of a recharge. No method checks or
 * converts a value. writeToParcel flattens the fields from orderId to note in declaration order,
 * so CREATOR can rebuild an Order from a Parcel.
 */
package com.zenteno.pengyouwan.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An order (replies 009 and 012): os is the OS (0 Android), payStatus the order state and newFlag
 * the "new" flag of the list. The fields after note are not parcelled.
 */
public class Order implements Parcelable {

	/**
	 * Android looks up this static field by the name CREATOR to rebuild an Order from a parcel.
	 */
	public static final Parcelable.Creator CREATOR = new OrderCreator();

	private String orderId;
	private String commodityName;
	private String receiver;
	/**
	 * This class attaches no meaning to the code; it is stored and parcelled as given.
	 */
	private int payStatus;
	private long createTime;
	private String phone;
	private String province;
	private String city;
	private String district;
	private String street;
	private String zip;
	private String express;
	private String logistics;
	private String memo;
	/**
	 * amount is an int, while the prices below are text; the two are never combined here.
	 */
	private int amount;
	private String address;
	private String trackingNo;
	private String icon;
	private String platformName;
	private int os;
	private int payType;
	private int newFlag;
	private String note;
	/**
	 * Prices are kept as strings, so any sum or comparison on them needs parsing first.
	 */
	private String totalPrice;
	private String gameName;
	private String originPrice;
	private String qq;
	private String account;
	private String password;
	private String gameArea;
	private String gameRole;
	private String roleName;
	private String prenick;
	private int rechargeType;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getCommodityName() {
		return commodityName;
	}

	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public void setExpress(String express) {
		this.express = express;
	}

	public void setLogistics(String logistics) {
		this.logistics = logistics;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setTrackingNo(String trackingNo) {
		this.trackingNo = trackingNo;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getPlatformName() {
		return platformName;
	}

	public void setPlatformName(String platformName) {
		this.platformName = platformName;
	}

	public int getOs() {
		return os;
	}

	public void setOs(int os) {
		this.os = os;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public int getNewFlag() {
		return newFlag;
	}

	public void setNewFlag(int newFlag) {
		this.newFlag = newFlag;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getOriginPrice() {
		return originPrice;
	}

	public void setOriginPrice(String originPrice) {
		this.originPrice = originPrice;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getGameArea() {
		return gameArea;
	}

	public void setGameArea(String gameArea) {
		this.gameArea = gameArea;
	}

	public String getGameRole() {
		return gameRole;
	}

	public void setGameRole(String gameRole) {
		this.gameRole = gameRole;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getPrenick() {
		return prenick;
	}

	public void setPrenick(String prenick) {
		this.prenick = prenick;
	}

	public int getRechargeType() {
		return rechargeType;
	}

	public void setRechargeType(int rechargeType) {
		this.rechargeType = rechargeType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/** Same order as OrderCreator reads. */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A parcel holds no field names: the reader gets values back only by order and type, so a
		// write that is moved, dropped or changes type shifts every value read after it.
		dest.writeString(orderId);
		dest.writeString(commodityName);
		dest.writeString(receiver);
		// payStatus is the first int in the stream and createTime the first long; reading them
		// with another type would misread the strings that follow.
		dest.writeInt(payStatus);
		dest.writeLong(createTime);
		dest.writeString(phone);
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(district);
		dest.writeString(street);
		dest.writeString(zip);
		dest.writeString(express);
		dest.writeString(logistics);
		dest.writeString(memo);
		// amount sits between the memo and address strings, so it must be read at this same point.
		dest.writeInt(amount);
		dest.writeString(address);
		dest.writeString(trackingNo);
		dest.writeString(icon);
		dest.writeString(platformName);
		// The three int codes os, payType and newFlag follow each other and are told apart only by
		// their order, so swapping two of them would not fail but would silently exchange their
		// values.
		dest.writeInt(os);
		dest.writeInt(payType);
		dest.writeInt(newFlag);
		// note is the last value written; anything added to the parcel goes after it, with the
		// matching read at the end of the reader.
		dest.writeString(note);
	}
}
