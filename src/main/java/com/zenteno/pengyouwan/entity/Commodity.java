package com.zenteno.pengyouwan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A commodity (replies 007, 008, 025, 027). name holds the icon url, createTime the commodity id,
 * code the commodity name, count the recharge type (ctype), remark the required order fields,
 * category the discount, unit the description, detail what it includes, images the game roles,
 * videos the game servers, summaryText the OS ("0" Android), coverImage the market price and color
 * the price paid. For flash sales price is the sale start time, updateTime the end time, rank the
 * stock left, quantity the sale type and status the sale state.
 */
public class Commodity implements Parcelable {

	public static final Parcelable.Creator<Commodity> CREATOR = new Parcelable.Creator<Commodity>() {

		@Override
		public Commodity createFromParcel(Parcel source) {
			Commodity commodity = new Commodity();
			commodity.name = source.readString();
			commodity.createTime = source.readLong();
			commodity.code = source.readString();
			commodity.count = source.readInt();
			commodity.status = source.readInt();
			commodity.brand = source.readString();
			commodity.remark = source.readString();
			commodity.category = source.readString();
			commodity.unit = source.readString();
			commodity.detail = source.readString();
			commodity.images = source.createStringArrayList();
			commodity.videos = source.createStringArrayList();
			commodity.summaryText = source.readString();
			commodity.channel = (Channel) source.readSerializable();
			commodity.coverImage = source.readString();
			commodity.color = source.readString();
			commodity.channels = (ArrayList) source.readSerializable();
			commodity.level = source.readInt();
			commodity.title = source.readString();
			commodity.origin = source.readString();
			commodity.material = source.readString();
			commodity.price = source.readLong();
			commodity.updateTime = source.readLong();
			commodity.rank = source.readInt();
			commodity.quantity = source.readInt();
			return commodity;
		}

		@Override
		public Commodity[] newArray(int size) {
			return new Commodity[size];
		}
	};

	private String name;
	private long createTime;
	private String code;
	private int count;
	private int status;
	private String brand;
	private String remark;
	private String category;
	private String unit;
	private String detail;
	private ArrayList<String> images;
	private ArrayList<String> videos;
	private String summaryText;
	private Channel channel;
	private String coverImage;
	private String color;
	private ArrayList channels;
	private int level;
	private String title;
	private String origin;
	private String material;
	private long price;
	private long updateTime;
	private int rank;
	private int quantity;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public ArrayList<String> getImages() {
		return images;
	}

	public void setImages(ArrayList<String> images) {
		this.images = images;
	}

	public ArrayList<String> getVideos() {
		return videos;
	}

	public void setVideos(ArrayList<String> videos) {
		this.videos = videos;
	}

	public String getSummaryText() {
		return summaryText;
	}

	public void setSummaryText(String summaryText) {
		this.summaryText = summaryText;
	}

	public Channel getChannel() {
		return channel;
	}

	public void setChannel(Channel channel) {
		this.channel = channel;
	}

	public String getCoverImage() {
		return coverImage;
	}

	public void setCoverImage(String coverImage) {
		this.coverImage = coverImage;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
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

	public long getPrice() {
		return price;
	}

	public void setPrice(long price) {
		this.price = price;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeLong(createTime);
		dest.writeString(code);
		dest.writeInt(count);
		dest.writeInt(status);
		dest.writeString(brand);
		dest.writeString(remark);
		dest.writeString(category);
		dest.writeString(unit);
		dest.writeString(detail);
		dest.writeStringList(images);
		dest.writeStringList(videos);
		dest.writeString(summaryText);
		dest.writeSerializable(channel);
		dest.writeString(coverImage);
		dest.writeString(color);
		dest.writeSerializable(channels);
		dest.writeInt(level);
		dest.writeString(title);
		dest.writeString(origin);
		dest.writeString(material);
		dest.writeLong(price);
		dest.writeLong(updateTime);
		dest.writeInt(rank);
		dest.writeInt(quantity);
	}
}
