/*
 * Grid adapter over an inclusive range of emotion indices from start to end. Each cell is an
 * ImageView whose image and tag come from EmotionUtil for that index, and the tag is later read by
 * EmotionGridItemClickListener.
 */
package com.baidu.beautyhunting.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.baidu.beautyhunting.R;

final class EmotionRangeAdapter extends BaseAdapter {
	final EmotionInput input;
	private int start;
	private int end;

	public EmotionRangeAdapter(EmotionInput input, int start, int end) {
		this.input = input;
		this.start = start;
		this.end = end;
	}

	@Override
	public final int getCount() {
		// Both ends are included: start 0 and end 19 give 20 cells.
		return (end - start + 1);
	}

	@Override
	public final Object getItem(int position) {
		// No item object is exposed; click handling reads the cell's tag instead.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View cView, ViewGroup parent) {
		ImageView image = null;
		if (cView == null) {
			// A fresh cell is inflated without a parent only when there is no recycled view to
			// reuse.
			image = (ImageView) input.inflater.inflate(
					R.layout.emotion_select_item, null, false);
		} else {
			image = (ImageView) cView;
		}
		image.setImageResource(EmotionUtil.getEmotionDrawable(start + position));
		image.setTag(EmotionUtil.getEmotionText(start + position));
		return image;
	}

}
