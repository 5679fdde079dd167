/*
 * Parcelable creator that rebuilds CirclePageIndicator.SavedState from a parcel through its
 * byte-tagged constructor and allocates arrays of it.
 */
package com.baidu.beautyhunting.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator2 implements Parcelable.Creator<Object> {
    SavedStateCreator2() {
    }
    public final Object createFromParcel(Parcel in) {
        return new CirclePageIndicator.SavedState(in, (byte) 0);
    }

    public final Object[] newArray(int size) {
        return new CirclePageIndicator.SavedState[size];
    }
}
