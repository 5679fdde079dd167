/*
 * Shows a waterfall of photos for one category key under a title bar with a back button.
 * setCategory stores the key and title, onActivityCreated builds a WallListModel for that key if
 * none exists, and onCreateView inflates the layout once and fills in the title. A later
 * setCategory with a different key cancels and resets the old model, clears the waterfall, and
 * builds a new model wired to the same action dispatcher.
 */
package com.baidu.beautyhunting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.WallListModel;

public class TopPhotoFragment extends WaterFallFragment implements View.OnClickListener{

	public TopPhotoFragment() {
		setUseTabBar(false);
	}
	private String key;
	private String title;
	protected TextView titleText;
	
	@Override
	public int getPageType() {
		return BeautyHunting.P;
	}
	
	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		View ret = null;
		if (container != null) {
			// The root view is inflated once and reused on later calls, so the title bar is set up
			// only at that point; later title changes go through setCategory.
			if (rootContainer == null) {
				rootContainer = (ViewGroup)inflater.inflate(R.layout.top_photo_layout, null, false);
				setupTitleBar();
				initTitleBar(title);
			}
			ret = super.onCreateView(inflater, container, savedInstanceState);
		}
		return ret;
	}
	
	protected void initTitleBar(String title) {
		titleText = (TextView) rootContainer.findViewById(R.id.title_text);
		titleText.setText(title);
		final ImageButton backBtn = (ImageButton) rootContainer.findViewById(R.id.title_button_left);
		backBtn.setImageResource(R.drawable.back_btn_selector);
		backBtn.setOnClickListener(this);
		final View rightBtn = rootContainer.findViewById(R.id.title_button_right);
		rightBtn.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (dataModel == null) {
			// The key comes from any earlier setCategory call, so calling setCategory before this
			// point decides which category is loaded first.
			dataModel = new WallListModel(context, handler, key);
			dataModel.setListener(actionDispatcher);
		}
	}
	
	public final void setCategory(final String key, final String title) {
		// Nothing is rebuilt when no key was set before or the key is unchanged. Before a model
		// exists, only the stored key changes, and it is used once the model is built.
		if (this.key != null && !this.key.equals(key)) {
			if (dataModel != null) {
				dataModel.cancelRequests();
				dataModel.reset();
				waterFallLayout.reset();
				dataModel = new WallListModel(context, handler, key);
				dataModel.setListener(actionDispatcher);
			}
		}
		this.key = key;
		this.title = title;
		if (titleText != null) {
			titleText.setText(this.title);
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		// The back button hands control to onTabSelected, and every other view id is ignored.
		case R.id.title_button_left:
			onTabSelected();
			break;
		default:
			break;
		}
	}
}
