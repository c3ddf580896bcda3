/*
 * Rebuilds an UpdateInfo from a Parcel by setting its fields directly, with createFromParcel and
 * newArray handing off to the typed helpers.
 */
package com.zenteno.pengyouwan.entity;

import android.os.Parcel;
import android.os.Parcelable;

 final class UpdateInfoCreator implements Parcelable.Creator {


    public UpdateInfo[] createArray(int size) {
        return new UpdateInfo[size];
    }

    /**
     * The order is string, int, string, string, byte, string, and it must match the written order.
     */
    public UpdateInfo readFromParcel(Parcel source) {
        UpdateInfo newInfo = new UpdateInfo();
        newInfo.versionName = source.readString();
        newInfo.versionCode = source.readInt();
        newInfo.changelog = source.readString();
        newInfo.downloadUrl = source.readString();
        // Parcel has no boolean read here, so the flag travels as a byte: 1 gives true and any
        // other value gives false.
        newInfo.forced = source.readByte() == 1;
        newInfo.md5 = source.readString();

        return newInfo;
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
