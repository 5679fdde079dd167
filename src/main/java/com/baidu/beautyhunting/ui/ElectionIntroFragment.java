/*
 * Shows the contest introduction: a title bar with a back button above a WebView that loads
 * TalentShowUrls.introUrl. The view tree is built once in onCreateView and reused. The web view
 * runs JavaScript, lets scripts open windows, has zoom turned off and starts at 100% scale.
 * Refresh, reload and all model callbacks have empty bodies, and the back button calls
 * onTabSelected.
 */
package com.baidu.beautyhunting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.TalentShowUrls;

public final class ElectionIntroFragment extends BaseListFragment implements View.OnClickListener {

	private WebView introWebView;

	public ElectionIntroFragment() {
		super(false);
	}
	
	@Override
	public int getPageType() {
		return BeautyHunting.PAGE_ELECTION_INTRO;
	}

	@Override
	public void refreshData() {
	}

	@Override
	protected void reloadIfNeeded() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// There is no null-container check here; the tree is inflated on the first call and reused
		// after that.
		if (rootContainer == null) {
			rootContainer = (ViewGroup) inflater.inflate(R.layout.election_intro, null, false);

			ImageButton backImgButton = (ImageButton) rootContainer
					.findViewById(R.id.title_button_left);

			backImgButton.setImageResource(R.drawable.back_btn_selector);
			backImgButton.setOnClickListener(this);

			// INVISIBLE keeps the right button's space in the title bar, so the title stays where
			// it would be with the button shown.
			rootContainer.findViewById(R.id.title_button_right).setVisibility(View.INVISIBLE);

			TextView text = (TextView) rootContainer
					.findViewById(R.id.title_text);
			text.setText(R.string.election_detail_title);

			introWebView = (WebView) rootContainer
					.findViewById(R.id.elec_intro);
			WebSettings settings = introWebView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setLightTouchEnabled(true);
			settings.setJavaScriptCanOpenWindowsAutomatically(true);
			settings.setBuiltInZoomControls(false);
			settings.setSupportZoom(false);
			// A scale of 100 shows the page at full size, and overlay scrollbars take no width
			// from the content.
			introWebView.setInitialScale(100);
			introWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			introWebView.loadUrl(TalentShowUrls.introUrl);
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onItemUpdated(Object item) {


	}

	@Override
	public void onLoaded(boolean success, Object item) {


	}

	@Override
	public void onItemChanged(Object item) {


	}

	@Override
	public void onRefreshed(Object item) {


	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title_button_left) {
			onTabSelected();
		}
	}

}
