package com.zenteno.pengyouwan.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message of the message centre: publishTime holds the message id, readCount the send time,
 * author the text and content the link of its notice page.
 */
public class NewsInfo implements Parcelable {

	public static final Parcelable.Creator CREATOR = new NewsInfoCreator();

	private long publishTime;
	private String title;
	private int category;
	private long readCount;
	private String source;
	private String author;
	private String content;

	public long getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(long publishTime) {
		this.publishTime = publishTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public long getReadCount() {
		return readCount;
	}

	public void setReadCount(long readCount) {
		this.readCount = readCount;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/** Same order as NewsInfoCreator reads. */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(publishTime);
		dest.writeString(title);
		dest.writeInt(category);
		dest.writeLong(readCount);
		dest.writeString(source);
		dest.writeString(author);
		dest.writeString(content);
	}
}
