package com.zenteno.pengyouwan.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class UserInfoCreator implements Parcelable.Creator {
   

    public UserInfo[] createArray(int size) {
        return new UserInfo[size];
    }


    public UserInfo readFromParcel(Parcel source) {
        UserInfo userinfo = new UserInfo();
        userinfo.setId(source.readLong());
        userinfo.setCreateTime(source.readLong());
        userinfo.setUpdateTime(source.readLong());
        userinfo.setUserName(source.readString());
        userinfo.setHometown(source.readString());
        userinfo.setCity(source.readString());
        userinfo.setAvatar(source.readString());
        userinfo.setAccount(source.readString());
        userinfo.setStatus(source.readInt());
        userinfo.setPhone(source.readString());
        userinfo.setRealName(source.readString());
        userinfo.setEmail(source.readString());
        userinfo.setNewsCount(source.readInt());
        userinfo.setSession(source.readString());
        userinfo.setBalance(source.readLong());
        userinfo.setPoints(source.readLong());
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
