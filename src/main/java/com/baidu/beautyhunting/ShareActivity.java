/*
 * Share screen that posts a picture and text to Sina Weibo, QQ, or both. The picture named by the
 * "pic_url" extra is shown through ImageLoader and later read back from its disk cache. doShare
 * runs only once picReady is set. It builds the text from the editor plus a share link, and for
 * each checked target it either sends the share or starts a login when that target has no valid
 * session. weiboSharing and qqSharing are set to 1 when a share to that target is sent, and
 * doShare does nothing while either is 1.
 */
package com.baidu.beautyhunting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.beautyhunting.util.TencentManager;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.util.WeiboManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;

public class ShareActivity extends Activity{
	public static final String TAG = ShareActivity.class.getSimpleName();
	/**
	 * When true and no "content" extra is given, the editor starts with the
	 * default_share_content_bak text.
	 */
	public static boolean useDefaultContent = false;
	/**
	 * Characters left for the user's text: 140 minus the length of the share link, set in
	 * onCreate.
	 */
	private int maxLength = 0;
	private String mid;
	String shareLink;

	/**
	 * True when the "wheretoshare" extra fixed the target to Weibo or QQ Zone and hid the check
	 * boxes.
	 */
	boolean fixedTarget = false;
	
	CheckBox sinaCheck;
	CheckBox qqCheck;
	private ViewGroup checkGroup;

	TextView charCountView = null;
	TextView titleView = null;
	EditText contentEdit = null;
	String picUrl;
	ImageView picView = null;
	
	com.weibo.sdk.android.b.a_2 weiboAuth;
	int weiboSharing = 0;

	int qqSharing = 0;

	Handler handler = new ShareHandler(this);
	/**
	 * Set only through markPicReady; until then doShare shows pic_not_prapared.
	 */
	boolean picReady = false;

	/**
	 * cacheOnDisk keeps a file in the disk cache, which uploadToQq and the Weibo request read
	 * through getDiskCache().get(picUrl).
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_image).cacheInMemory(true)
			.cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();

	private void initShareTargets() {
		// Switches to the user-chosen mode: both boxes are visible, and the box matching the
		// logged-in account type is checked. Any type other than "qq" or "sina" leaves both boxes
		// unchecked.
		this.fixedTarget = false;
		this.checkGroup.setVisibility(View.VISIBLE);

		String type = IdentityManager.getInstance((Context) this).getType();
		if ("qq".equals(type)) {
			this.qqCheck.setChecked(true);
		} else{
			this.qqCheck.setChecked(false);
		}
		sinaCheck.setChecked("sina".equals(type));
	}

	/**
	 * 上传到qq
	 */
	final void uploadToQq(Tencent _mTencent) {
		// Set first, so from here on doShare treats a QQ share as under way.
		qqSharing = 1;
		byte[] byteArray = null;
		Bundle params = new Bundle();

		// Reads the disk-cache file of picUrl in 1024-byte chunks. On an
		// IOException the QQ upload is reported failed and no request is sent.
		FileInputStream inputStream = null;
		try {
			File file = ImageLoader.getInstance().getDiskCache().get(picUrl);
			inputStream = new FileInputStream(file);
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n = 0;
			while (-1 != (n = inputStream.read(buffer))) {
				output.write(buffer, 0, n);
			}
			output.close();
			inputStream.close();
			byteArray = output.toByteArray();
		} catch (IOException e1) {
			e1.printStackTrace();
			handler.sendEmptyMessage(4);
			return;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}

		params.putByteArray("picture", byteArray);
		// The description adds the current date to the user's text, and the title adds the current
		// millisecond time, so each upload gets its own title.
		params.putString("photodesc", contentEdit.getText()
				.toString() + "  " + new Date());
		String title = "我的美秀" + System.currentTimeMillis() + ".jpg";
		params.putString("title", title);

		// The upload runs asynchronously; ShareRequestCallback gets the outcome under the tag
		// "upload_pic".
		_mTencent.requestAsync("photo/upload_pic", params, "POST",
				new ShareRequestCallback(this, this, "upload_pic"), null);
	}

	final void updateCharCount() {
		int inputLength = contentEdit.getText().toString().length();
		// Example: with maxLength 110 and 20 characters typed, the counter shows "90/110".
		int restLength = maxLength - inputLength;
		String remain = String.format(String.valueOf(restLength));
		charCountView.setText(remain + '/' + maxLength);
	}

	// 分享到所选平台，未登录的先登录
	static void doShare(ShareActivity activity) {
		// Does nothing while a Weibo or QQ share is already marked as sending.
		if (activity.weiboSharing != 1 && activity.qqSharing != 1) {
			if (!activity.picReady) {
				ToastQueue.showToast(R.string.pic_not_prapared);
			} else {
				// shareLink is appended to the user's text, so the empty check fires only when
				// both are blank.
				String content = activity.contentEdit.getText().toString() + activity.shareLink;
				if (TextUtils.isEmpty(content.trim())) {
					ToastQueue.showToast(R.string.share_empty);
				} else {
					activity.weiboSharing = 0;
					activity.qqSharing = 0;
					// Becomes 1 when a checked target has to log in first. The share then waits
					// for the login callback, and no toast or dialog is shown here.
					int waitingLogin;
					if (activity.sinaCheck.isChecked()) {
						if (WeiboManager.isSessionValid(activity.getBaseContext())) {
							WeiboManager.requestUserTimeline(activity, content,
									ImageLoader.getInstance().getDiskCache().get(activity.picUrl).getAbsolutePath(),
									new ShareWeiboRequestListener(activity));
							// Marked only once the request is out: a picture missing from the disk
							// cache throws above and leaves the next tap free to try again.
							activity.weiboSharing = 1;
							activity.showDialog(0);
							waitingLogin = 0;
						} else {
							WeiboManager.authorize(activity, activity.weiboAuth,
									new ShareTaskListener(activity));
							waitingLogin = 1;
						}
					} else {
						waitingLogin = 0;
					}
					// uploadToQq sets qqSharing to 1 before it reads the picture, so with a valid
					// QQ session the check below already sees the share as sent.
					if (activity.qqCheck.isChecked()) {
						Tencent tencent = TencentManager.getTencent(activity);
						if (tencent.isSessionValid() && tencent.getOpenId() != null) {
							activity.uploadToQq(tencent);
						} else {
							TencentManager.login(activity, new ShareQqLoginCallback(activity));
							waitingLogin = 1;
						}
					}
					// With no login pending, neither flag is set only when no box was checked.
					// Example: both boxes unchecked gives the require_share_type toast.
					if (waitingLogin == 0) {
						if (activity.qqSharing != 1 && activity.weiboSharing != 1) {
							ToastQueue.showToast(R.string.require_share_type);
						} else if (activity.weiboSharing == 1) {
							activity.showDialog(0);
						}
					}
				}
			}
		}
	}

	static void markPicReady(ShareActivity activity) {
		// Lets code that holds the activity flag the picture as loaded, which unblocks doShare.
		activity.picReady = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result goes to both weiboAuth and the Tencent instance, since either login may have
		// opened the screen that returned.
		weiboAuth.a(requestCode, resultCode, data);
		TencentManager.getTencent(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.share_layout);
		super.onCreate(savedInstanceState);

		weiboAuth = new com.weibo.sdk.android.b.a_2(this, com.weibo.sdk.android.e
				.a("YOUR_WEIBO_APP_KEY", "http://www.redirect.example"));
		
		this.titleView = (TextView) this.findViewById(R.id.title_text);
		this.titleView.setText(R.string.pd_share);
		ImageButton backButton = (ImageButton) this.findViewById(R.id.title_button_left);
		ImageButton shareButtoon = (ImageButton) this.findViewById(R.id.title_button_right);
		backButton.setImageResource(R.drawable.back_btn_selector);
		backButton.setOnClickListener(new ShareFinishListener(this));
		shareButtoon.setImageResource(R.drawable.check_btn_selector);
		shareButtoon.setOnClickListener(new ShareSyncListener(this));

		this.checkGroup = (ViewGroup) this.findViewById(R.id.check_group);
		this.sinaCheck = (CheckBox) this.findViewById(R.id.sina_share);
		this.qqCheck = (CheckBox) this.findViewById(R.id.tencent_share);

		this.charCountView = (TextView) this.findViewById(R.id.txt_char_count);
		this.contentEdit = (EditText) this.findViewById(R.id.edit_content);

		this.picView = (ImageView) this.findViewById(R.id.pic_content);

		this.contentEdit.addTextChangedListener(new ShareTextWatcher(this));

		Bundle bundle = this.getIntent().getExtras();
		// getExtras must be non-null here; "pic_url" names the picture that is shown and shared.
		this.picUrl = bundle.getString("pic_url");
		
		mid = bundle.getString("mid");
		if (!TextUtils.isEmpty(mid)) {
			// A non-empty "mid" fills new_share_link; otherwise the fixed share_link string is
			// used.
			shareLink = getString(R.string.new_share_link, mid);
		} else {
			shareLink = getString(R.string.share_link);
		}

		// Example: a 30-character link leaves maxLength 110, and the length filter stops the
		// editor at 110 characters.
		maxLength = 140 - shareLink.length();
		this.charCountView.setText(String.valueOf(maxLength));
		this.contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

		// A non-empty "content" extra takes priority over the default text.
		String content = bundle.getString("content");
		if (!TextUtils.isEmpty(content)) {
			this.contentEdit.setText(content);
		} else if (useDefaultContent) {
			this.contentEdit.setText(R.string.default_share_content_bak);
		}
		this.updateCharCount();


		// 判断分享去向
		if (bundle.containsKey("wheretoshare")) {

			checkGroup.setVisibility(View.INVISIBLE); // 隐藏图标
			String type = bundle.getString("wheretoshare");
			fixedTarget = true;
			// "sina" and "qqzone" fix a single target. Any other value falls back to the
			// user-chosen mode, which shows the boxes again and clears fixedTarget.
			if ("sina".equals(type)) {// 设置为分享到新浪微博

				sinaCheck.setChecked(true);
				qqCheck.setChecked(false);

				titleView.setText(R.string.share_to_weibo);

			} else if ("qqzone".equals(type)) {// 分享到qq空间

				sinaCheck.setChecked(false);
				qqCheck.setChecked(true);
				titleView.setText(R.string.share_to_qzone);

			} else {
				titleView.setText(R.string.pd_share);
				initShareTargets();
			}
		} else {
			titleView.setText(R.string.pd_share);
			initShareTargets();
		}

		// Reset before loading, so doShare waits for this picture.
		this.picReady = false;
		ImageLoader.getInstance().displayImage(picUrl, this.picView,
				this.displayOptions, new ShareImageLoadListener(this));

		this.sinaCheck.setOnClickListener(new ShareToggleClickListener(this));

		this.qqCheck.setOnClickListener(new ShareQqToggleListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		// Dialog 0 is the progress dialog that doShare shows while a Weibo share is sending.
		case 0:
			dialog = ProgressDialog2.create(this);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	public void onPause() {
		super.onPause();
		com.baidu.mobstat.b_2.b(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.baidu.mobstat.b_2.a(this);
	}
}
