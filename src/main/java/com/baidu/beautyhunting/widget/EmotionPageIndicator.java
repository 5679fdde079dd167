/*
 * A CirclePageIndicator with fixed dot colours that also carries the inherited currentPage through
 * saved instance state. onSaveInstanceState wraps the superclass state in a SavedState that holds
 * the page. onRestoreInstanceState unwraps it, gives the inner state back to the superclass,
 * restores the page and redraws.
 */
package com.baidu.beautyhunting.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

/**
 * The dots under the emotion pages: grey on the light panel, the current page darker.
 */
public class EmotionPageIndicator extends CirclePageIndicator {

    public EmotionPageIndicator(Context context) {
        super(context);
        // Both constructors apply the same two colours, so a change to one must be made to the
        // other.
        setColors(0xFFCCCCCC, 0xFF777777);
    }

    public EmotionPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColors(0xFFCCCCCC, 0xFF777777);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.currentPage = currentPage;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state written by onSaveInstanceState above; any other Parcelable
        // throws ClassCastException.
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        currentPage = saved.currentPage;
        // Redraws so the dots show the restored page at once.
        invalidate();
    }

    /**
     * The current emotion page across a configuration change.
     */
    static class SavedState extends BaseSavedState {
        int currentPage;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the order writeToParcel writes: the superclass state first, then the page int.
         */
        SavedState(Parcel in, byte unused) {
            super(in);
            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPage);
        }

        /**
         * The Parcelable framework finds this field by name to rebuild the state from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
    }
}
