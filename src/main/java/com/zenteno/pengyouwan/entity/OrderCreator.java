/*
 * Rebuilds an Order from a Parcel: the framework calls createFromParcel and newArray, which only
 * hand off to the typed readFromParcel and createArray. The reads come in a fixed sequence that
 * must mirror how the Order was written.
 */
package com.zenteno.pengyouwan.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderCreator implements Parcelable.Creator {
	
	
    public Order[] createArray(int size) {
        return new Order[size];
    }

    /**
     * Twenty-three values are read strictly in sequence, mostly strings with ints for pay status,
     * amount, os, pay type and new flag and a long for create time; adding, removing or moving a
     * field here without the same change on the writing side misreads everything after it.
     */
    public Order readFromParcel(Parcel source) {
        Order order = new Order();
        order.setOrderId(source.readString());
        order.setCommodityName(source.readString());
        order.setReceiver(source.readString());
        order.setPayStatus(source.readInt());
        order.setCreateTime(source.readLong());
        order.setPhone(source.readString());
        order.setProvince(source.readString());
        order.setCity(source.readString());
        order.setDistrict(source.readString());
        order.setStreet(source.readString());
        order.setZip(source.readString());
        order.setExpress(source.readString());
        order.setLogistics(source.readString());
        order.setMemo(source.readString());
        // The amount is read as an int, so it travels as a whole number, not a decimal.
        order.setAmount(source.readInt());
        order.setAddress(source.readString());
        order.setTrackingNo(source.readString());
        order.setIcon(source.readString());
        order.setPlatformName(source.readString());
        order.setOs(source.readInt());
        order.setPayType(source.readInt());
        order.setNewFlag(source.readInt());
        order.setNote(source.readString());
		return order;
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
