/*
 * Touch handler that hides the soft keyboard on every touch of the room's touch detector view,
 * returning false so the event is not consumed and still reaches other handlers.
 */
package com.baidu.beautyhunting.ui;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.beautyhunting.util.CommonUtils;

final class RoomTouchListener implements View.OnTouchListener {
    final ShowRoomFragment2 owner;

    RoomTouchListener(ShowRoomFragment2 showRoomFragment2) {
        owner = showRoomFragment2;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Activity activity = owner.getActivity();
        CommonUtils.hideSoftKeyboard(activity);
        return false;
    }
}
