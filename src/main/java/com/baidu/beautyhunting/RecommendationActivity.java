/*
 * Activity that shows a fixed recommendation web page in a WebView with JavaScript, zoom controls
 * and database storage enabled. Downloads go to RecommendationDownloadListener and page loading
 * goes to RecommendationWebViewClient. The title bar's back button closes the screen, while the
 * Back key steps back through the WebView history before closing.
 */
package com.baidu.beautyhunting;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

public class RecommendationActivity extends Activity{
	public static final String TAG = RecommendationActivity.class.getSimpleName();

	private WebView webView;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		setContentView(R.layout.recommendation);

		ImageButton mBack = (ImageButton) this.findViewById(R.id.title_button_left);
		findViewById(R.id.title_button_right).setVisibility(View.INVISIBLE);
		TextView mTitle = (TextView) this.findViewById(R.id.title_text);
		mBack.setImageResource(R.drawable.back_btn_selector);
		mBack.setOnClickListener(new FinishClickListener2(this));
		mTitle.setText(R.string.recommendation);

		webView = (WebView) this.findViewById(R.id.web);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLightTouchEnabled(true);
		// Lets page scripts open windows without a user tap.
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		// 100 sets the initial page scale to 100 percent.
		webView.setInitialScale(100);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setDownloadListener(new RecommendationDownloadListener(this));
		webView.setWebViewClient(new RecommendationWebViewClient(this));
		webView.setWebChromeClient(new WebChromeClient());
		
		webView.loadUrl("http://wap.portal.example/static/img/vsapp/webimageandroidmeipai.html");
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// Dialog id 1 is a ProgressDialog2 progress dialog.
		case 1:
			Dialog dialog = ProgressDialog2.create(this);
			return dialog;
		}
		return super.onCreateDialog(id);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: after following two links, Back goes back twice within the page, and the
			// third press finishes the activity. Returning true consumes the key, so the default
			// handling does not also run.
			if (this.webView != null && this.webView.canGoBack()) {
				this.webView.goBack();
			} else {
				this.finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
