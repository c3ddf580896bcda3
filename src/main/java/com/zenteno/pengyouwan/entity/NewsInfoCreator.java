/*
 * Rebuilds a NewsInfo from a Parcel for Android's Parcelable machinery: createFromParcel and
 * newArray hand off to the typed readFromParcel and createArray.
 */
package com.zenteno.pengyouwan.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class NewsInfoCreator implements Parcelable.Creator {


    public NewsInfo[] createArray(int size) {

        return new NewsInfo[size];
    }

    /**
     * Parcel values carry no field names, so the reads must follow the write order exactly: a
     * long, a string, an int, a long, then four strings; one read out of place shifts every later
     * field.
     */
    public NewsInfo readFromParcel(Parcel source) {
        NewsInfo newsInfo = new NewsInfo();
        newsInfo.setMessageId(source.readLong());
        newsInfo.setTitle(source.readString());
        newsInfo.setCategory(source.readInt());
        newsInfo.setSendTime(source.readLong());
        newsInfo.setSource(source.readString());
        newsInfo.setContent(source.readString());
        newsInfo.setLink(source.readString());
        return newsInfo;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

}
