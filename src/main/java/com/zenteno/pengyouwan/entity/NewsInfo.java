/*
 * Carries one message's id, title, category, send time, source, body and link, and can be written
 * into an Android Parcel so the object can travel in an Intent or Bundle.
 */
package com.zenteno.pengyouwan.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message of the message centre, with the link of its notice page.
 */
public class NewsInfo implements Parcelable {

	/**
	 * Android finds this static field by the name CREATOR when it rebuilds a NewsInfo from a
	 * parcel.
	 */
	public static final Parcelable.Creator CREATOR = new NewsInfoCreator();

	private long messageId;
	private String title;
	private int category;
	private long sendTime;
	private String source;
	private String content;
	private String link;

	public long getMessageId() {
		return messageId;
	}

	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public long getSendTime() {
		return sendTime;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/** Same order as NewsInfoCreator reads. */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A parcel stores values without names, so the reader takes them back purely by order and
		// type: long, string, int, long, then three strings.
		dest.writeLong(messageId);
		dest.writeString(title);
		dest.writeInt(category);
		dest.writeLong(sendTime);
		dest.writeString(source);
		dest.writeString(content);
		dest.writeString(link);
	}
}
