/*
 * Parcelable creator that rebuilds EmotionPageIndicator.SavedState from a parcel and makes typed
 * arrays of it.
 */
package com.baidu.beautyhunting.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<EmotionPageIndicator.SavedState> {
	@Override
	public final EmotionPageIndicator.SavedState createFromParcel(Parcel in) {
		return new EmotionPageIndicator.SavedState(in, (byte) 0);
	}

	@Override
	public final EmotionPageIndicator.SavedState[] newArray(int size) {
		return new EmotionPageIndicator.SavedState[size];
	}
}
