package com.baidu.beautyhunting.ui;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.beautyhunting.model.PrivMsgItem;
import com.baidu.beautyhunting.stats.ActionLogger;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.util.TimeUtil;

/**
 * Shows or hides a big photo(Image View) when press or release the photo
 * 
 */
final class BigPicTouchListener implements View.OnTouchListener {

	private final Bitmap bitmap;
	private final boolean hideOnRelease;
	private final PrivMsgItem item;
	final PrivMsgPhotoLoadListener owner;

	BigPicTouchListener(PrivMsgPhotoLoadListener listener, PrivMsgItem _item, Bitmap _bitmap, boolean _hideOnRelease) {
		this.owner = listener;
		this.item = _item;
		this.bitmap = _bitmap;
		this.hideOnRelease = _hideOnRelease;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			CommonUtils.hideSoftKeyboard(owner.host.owner.c());owner.host.owner.message = item;
			owner.host.owner.bigPhotoView.setImageBitmap(bitmap);
			owner.host.owner.bigPhotoView.setVisibility(View.VISIBLE);
			ActionLogger.getInstance(owner.host.owner.context).logAction(owner.host.owner.context,
					10116L, "pm_bigpic_open", TimeUtil.now(), "");
			break;
		case MotionEvent.ACTION_UP:
			if (!hideOnRelease) {
				PrivmsgFragment.onBigPicRelease(owner.host.owner, owner.host.owner.message);
			} else {
				owner.host.owner.bigPhotoView.setVisibility(View.GONE);
				PrivmsgFragment.hideBigPic(owner.host.owner, owner.host.owner.bigPhotoView);

			}

			owner.host.owner.message = null;
			break;
		}
		return true;
	}
}
