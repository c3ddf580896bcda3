/*
 * Commodity data passed between screens as a Parcelable. writeToParcel writes the twenty-five
 * fields in one fixed order, and CREATOR reads them back in exactly that order. The two string
 * lists travel as string lists, while channel and channels go through Java serialization. The
 * accessors only read and write fields.
 */
package com.zenteno.pengyouwan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A commodity (replies 007, 008, 025, 027). detail, origin and material are the three lines of
 * what it includes, platform the OS ("0" Android), marketPrice the market price and price the
 * price paid. For flash sales startTime and endTime bound the sale, stock is what is left,
 * saleType the sale type and status the sale state.
 */
public class Commodity implements Parcelable {

	/**
	 * Parcel values carry no names, so each read must match writeToParcel's order and type one to
	 * one. A swapped or missing read shifts every later field.
	 */
	public static final Parcelable.Creator<Commodity> CREATOR = new Parcelable.Creator<Commodity>() {

		@Override
		public Commodity createFromParcel(Parcel source) {
			Commodity commodity = new Commodity();
			commodity.icon = source.readString();
			commodity.id = source.readLong();
			commodity.name = source.readString();
			commodity.rechargeType = source.readInt();
			commodity.status = source.readInt();
			commodity.gameName = source.readString();
			commodity.requiredFields = source.readString();
			commodity.discount = source.readString();
			commodity.description = source.readString();
			commodity.detail = source.readString();
			// createStringArrayList pairs with writeStringList, and a list written as null comes
			// back null.
			commodity.roles = source.createStringArrayList();
			commodity.areas = source.createStringArrayList();
			commodity.platform = source.readString();
			// Channel is Serializable, so it travels as one object with its amounts, prices and
			// discounts.
			commodity.channel = (Channel) source.readSerializable();
			commodity.marketPrice = source.readString();
			commodity.price = source.readString();
			// Read back as a raw ArrayList; its elements keep whatever types were serialized.
			commodity.channels = (ArrayList) source.readSerializable();
			commodity.level = source.readInt();
			commodity.title = source.readString();
			commodity.origin = source.readString();
			commodity.material = source.readString();
			commodity.startTime = source.readLong();
			commodity.endTime = source.readLong();
			commodity.stock = source.readInt();
			commodity.saleType = source.readInt();
			return commodity;
		}

		@Override
		public Commodity[] newArray(int size) {
			return new Commodity[size];
		}
	};

	private String icon;
	private long id;
	private String name;
	/**
	 * GameCommodityListAdapter shows types 1 and 3 with price and struck market price, and any
	 * other type with the discount.
	 */
	private int rechargeType;
	private int status;
	private String gameName;
	private String requiredFields;
	/**
	 * Kept as text and shown with "折起" appended, not parsed as a number.
	 */
	private String discount;
	private String description;
	private String detail;
	private ArrayList<String> roles;
	private ArrayList<String> areas;
	private String platform;
	private Channel channel;
	/**
	 * Both prices are strings shown as given; nothing here parses or compares them.
	 */
	private String marketPrice;
	private String price;
	/**
	 * Raw ArrayList, so element types aren't checked at compile time. Every element must be
	 * serializable, or writing the parcel fails.
	 */
	private ArrayList channels;
	private int level;
	private String title;
	private String origin;
	private String material;
	private long startTime;
	private long endTime;
	private int stock;
	private int saleType;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRechargeType() {
		return rechargeType;
	}

	public void setRechargeType(int rechargeType) {
		this.rechargeType = rechargeType;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getRequiredFields() {
		return requiredFields;
	}

	public void setRequiredFields(String requiredFields) {
		this.requiredFields = requiredFields;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public ArrayList<String> getRoles() {
		return roles;
	}

	public void setRoles(ArrayList<String> roles) {
		this.roles = roles;
	}

	public ArrayList<String> getAreas() {
		return areas;
	}

	public void setAreas(ArrayList<String> areas) {
		this.areas = areas;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public Channel getChannel() {
		return channel;
	}

	public void setChannel(Channel channel) {
		this.channel = channel;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public ArrayList getChannels() {
		return channels;
	}

	public void setChannels(ArrayList channels) {
		this.channels = channels;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getMaterial() {
		return material;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public int getSaleType() {
		return saleType;
	}

	public void setSaleType(int saleType) {
		this.saleType = saleType;
	}

	@Override
	public int describeContents() {
		// 0 because the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(icon);
		dest.writeLong(id);
		dest.writeString(name);
		dest.writeInt(rechargeType);
		dest.writeInt(status);
		dest.writeString(gameName);
		dest.writeString(requiredFields);
		dest.writeString(discount);
		dest.writeString(description);
		dest.writeString(detail);
		// Written as string lists to pair with createStringArrayList in CREATOR.
		dest.writeStringList(roles);
		dest.writeStringList(areas);
		dest.writeString(platform);
		dest.writeSerializable(channel);
		dest.writeString(marketPrice);
		dest.writeString(price);
		// The whole list, elements included, is written through Java serialization.
		dest.writeSerializable(channels);
		dest.writeInt(level);
		dest.writeString(title);
		dest.writeString(origin);
		dest.writeString(material);
		dest.writeLong(startTime);
		dest.writeLong(endTime);
		dest.writeInt(stock);
		// The last write pairs with CREATOR's last read. A new field must go in at the same
		// position in both methods.
		dest.writeInt(saleType);
	}
}
