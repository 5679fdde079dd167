/*
 * Guide screen chosen by the "type" intent extra. 0 inflates the initguideui layout, 1 shows the
 * user home guide image centred over a translucent black background, and any other value closes
 * the screen at once. Any touch closes it.
 */
package com.baidu.beautyhunting;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.beautyhunting.util.CommonUtils;

public class InitGuideAcitvity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 判断一下显示哪个引导页面
		int type = getIntent().getIntExtra("type", 0);
		switch (type) {
		case 0:
			setContentView(R.layout.initguideui);
			break;
		case 1:
			ImageView iv1 = new ImageView(this);

			DisplayMetrics dm = getResources().getDisplayMetrics();
			iv1.setLayoutParams(new FrameLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT));
			iv1.setScaleType(ImageView.ScaleType.CENTER);
			// Bottom padding is the screen height plus 60 dp minus twice the screen width, which
			// shifts where the centred image sits.
			iv1.setPadding(0, 0, 0, dm.heightPixels + CommonUtils.dpToPx(this, 60) - dm.widthPixels * 2);
			iv1.setImageResource(R.drawable.user_home_guide);
			iv1.setBackgroundColor(0x99000000);
			setContentView(iv1);
			break;
		default:
			finish();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return super.onTouchEvent(event);
	}
}
