/*
 * Serves as GiftDeitails.CREATOR: createFromParcel defers to the Parcel constructor, which reads
 * fields in writeToParcel's order; newArray only allocates.
 */
package com.baidu.beautyhunting.alipay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds GiftDeitails from a Parcel.
 */
final class GiftDeitailsCreator implements Parcelable.Creator<GiftDeitails> {

	@Override
	public GiftDeitails createFromParcel(Parcel in) {
		return new GiftDeitails(in);
	}

	@Override
	public GiftDeitails[] newArray(int size) {
		return new GiftDeitails[size];
	}
}
