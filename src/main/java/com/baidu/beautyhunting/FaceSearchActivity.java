/*
 * Activity that shows the page named by the "url" intent extra in a WebView with JavaScript
 * enabled. The title bar's left button closes the screen through FaceSearchCloseListener, and its
 * right button is hidden.
 */
package com.baidu.beautyhunting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

public class FaceSearchActivity extends Activity{
	public static final String TAG = FaceSearchActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.setContentView(R.layout.recommendation);
		
		ImageButton mBack = (ImageButton) this.findViewById(R.id.title_button_left);
		findViewById(R.id.title_button_right).setVisibility(View.INVISIBLE);
		TextView mTitle = (TextView) this.findViewById(R.id.title_text);
		mBack.setImageResource(R.drawable.back_btn_selector);
		mBack.setOnClickListener(new FaceSearchCloseListener(this));
		mTitle.setText(R.string.pd_face_search);

		WebView webview = (WebView) this.findViewById(R.id.web);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new FaceSearchWebViewClient(this));
		
		Intent intent2 = getIntent();
		String url = intent2.getStringExtra("url");
		webview.loadUrl(url);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialog id 1 is a ProgressDialog2 progress dialog; any other id falls through to the
		// default Activity handling.
		switch (id) {
		case 1:
			Dialog dialog = ProgressDialog2.create(this);
			return dialog;
		}
		return super.onCreateDialog(id);
	}
}
