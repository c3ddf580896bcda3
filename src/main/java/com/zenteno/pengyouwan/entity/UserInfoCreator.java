/*
 * Rebuilds a UserInfo from a Parcel for Android's Parcelable support; createFromParcel and
 * newArray hand off to the typed readFromParcel and createArray.
 */
package com.zenteno.pengyouwan.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class UserInfoCreator implements Parcelable.Creator {
   

    public UserInfo[] createArray(int size) {
        return new UserInfo[size];
    }


    /**
     * Seventeen values are read in one fixed sequence: three longs (id, create and update time),
     * six strings, an int for sex, three strings, an int news count, a string session and three
     * trailing longs. The writer must use the same sequence, because a Parcel is read positionally
     * and a mismatch silently corrupts the following fields.
     */
    public UserInfo readFromParcel(Parcel source) {
        UserInfo userinfo = new UserInfo();
        userinfo.setId(source.readLong());
        userinfo.setCreateTime(source.readLong());
        userinfo.setUpdateTime(source.readLong());
        userinfo.setUserName(source.readString());
        userinfo.setHometown(source.readString());
        userinfo.setNick(source.readString());
        userinfo.setLastPlatform(source.readString());
        userinfo.setPic(source.readString());
        userinfo.setSex(source.readInt());
        userinfo.setPhone(source.readString());
        userinfo.setRealName(source.readString());
        userinfo.setEmail(source.readString());
        userinfo.setNewsCount(source.readInt());
        userinfo.setSession(source.readString());
        userinfo.setRegTime(source.readLong());
        userinfo.setLastTime(source.readLong());
        userinfo.setOrderTime(source.readLong());

        return userinfo;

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
