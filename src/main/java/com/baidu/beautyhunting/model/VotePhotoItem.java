/*
 * Draws one waterfall cell for a vote photo. createCellView inflates or reuses a view holder,
 * sizes the cover from the photo's aspect ratio within fixed bounds, binds the name, voice button
 * and optional vote button, and starts the image load. Clicks on the vote button go to the
 * listener's onItemClick, and clicks on the cover go to onItemChanged with the item's position.
 * The holder field keeps the last bound views so that stopPlaying and onClick can reach them.
 */
package com.baidu.beautyhunting.model;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.json.JSONVotePhotoItem;
import com.baidu.beautyhunting.waterfall.NewWaterFallLayout;
import com.baidu.beautyhunting.widget.PlayButton;

public final class VotePhotoItem extends WallItem implements
        View.OnClickListener {
    
	private int heightOffset;
	
    private ItemListener actionListener;
    
    WallCellHolder holder;
    
    private boolean showVoteButton = false;
    
    public VotePhotoItem(final JSONVotePhotoItem jItem, int position, PlayStopListener playCallback,
    		ItemListener callback, int heightOffset, boolean showButton) {
        super(jItem, position,playCallback);
        this.heightOffset = heightOffset;
        this.actionListener = callback;
        this.showVoteButton = showButton;
        
    }

	@Override
	public final View createCellView(LayoutInflater inflater, View convertView,
			int columnWidth) {
		if (convertView == null) {
			holder = new WallCellHolder(this, (byte) 0);
			convertView = inflater.inflate(
					R.layout.vote_photo_item, null, false);
			holder.cover = (ImageView)convertView
					.findViewById(R.id.cell_image);
			holder.name = (TextView) convertView
					.findViewById(R.id.campaigner_name);
			holder.playButton = (PlayButton) convertView
					.findViewById(R.id.voice_btn);
			holder.time = (TextView)convertView.findViewById(R.id.vote_btn);
			convertView.setTag(holder);
		} else {
			// A recycled view may have belonged to another item, so every listener and value below
			// is set again on each call.
			holder = (WallCellHolder) convertView.getTag();
		}
		
		holder.cover.setOnClickListener(this);
		holder.time.setOnClickListener(this);
		
		int width = getWidth();
		int height = getHeight();
		// Height scales the column width by the photo's aspect ratio in integer math, so width
		// must not be 0. For example, column 300, photo 600x900 and offset 40 give 300*900/600+40
		// = 490.
		int layoutHeight = columnWidth * height / width + heightOffset;
		int maxHeight = NewWaterFallLayout.presetValue <= 0 ? columnWidth * 2
				: NewWaterFallLayout.presetValue / 2;
		int minHeight = NewWaterFallLayout.presetValue <= 0 ? columnWidth / 2
				: NewWaterFallLayout.presetValue / 6;
		// The offset is removed again in every branch, so a clamped cover plus the offset equals
		// the bound. With no preset, column 300 allows 150 to 600: a value of 490 leaves a 450
		// cover, while 700 would give 600-40 = 560.
		if (layoutHeight > maxHeight) {
			layoutHeight = maxHeight - heightOffset;
		} else if (layoutHeight < minHeight) {
			layoutHeight = minHeight - heightOffset;
		}else {
			layoutHeight -= heightOffset;
		}
		FrameLayout.LayoutParams coverLayout = new FrameLayout.LayoutParams(
				columnWidth, layoutHeight);
		holder.cover.setLayoutParams(coverLayout);
		holder.name.setText(getNickName());

		holder.playButton.setOnClickListener(new PlayVoiceClickListener(this));
		holder.playButton.resumePlayback(this.getCount(), sLastPlayTime,
				sPlayingIndex == this.getPosition());
		
		if (showVoteButton) {
			// The vote button's tag carries mid and uid joined as "mid,uid".
			holder.time.setTag(getMid() + "," + getUid());
			holder.time.setVisibility(View.VISIBLE);
		} else {
			holder.time.setVisibility(View.GONE);
		}

		holder.cover.setTag(false);
		com.nostra13.universalimageloader.core.ImageLoader.getInstance()
				.displayImage(ImageUrlCache.getInstance().getCropUrl(getImgDescript(), columnWidth, layoutHeight, width, height),
						holder.cover, sImageOptions,
						new CoverImageListener(this));
		return convertView;
	}
	
	@Override
	public final void stopPlaying() {
		super.stopPlaying();
		if (holder != null && holder.playButton != null) {
			holder.playButton.stopPlayingAnimation();
		}
	}

	@Override
	public final void onClick(View v) {
		if (v == holder.time && actionListener != null) {
			actionListener.onItemClick(v);
		} else if (v == holder.cover && actionListener != null) {
			actionListener.onItemChanged(getPosition());
		}
	}
}
