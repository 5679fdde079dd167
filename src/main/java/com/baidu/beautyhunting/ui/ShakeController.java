/*
 * Detects phone shakes from accelerometer readings and drives the shake page. A large jump between
 * two consecutive readings records lastShakeTime and schedules a ShakeCheckTask, with at most one
 * scheduled while pendingReset is set. startLoading pauses detection, plays the shake and loading
 * animations and requests a random user through ApiRequests with a ShakeRequestCallback.
 * showResult fills in that user's card or, when the page is hidden, restores the idle look. The
 * state field gates sensor events; startSensing, stopSensing and startLoading move it, and the
 * host's onResume, onPause and onDestroy turn listening on and off.
 */
package com.baidu.beautyhunting.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.FragmentActionCallback;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.stats.ActionLogger;
import com.baidu.beautyhunting.model.ImageUrlCache;
import com.baidu.beautyhunting.model.json.JSONRandomBeauty;
import com.baidu.beautyhunting.api.ApiRequests;
import com.baidu.beautyhunting.network.ConnectivityMonitor;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.util.DisplayUtil;
import com.baidu.beautyhunting.util.LocationHelper;
import com.baidu.beautyhunting.util.TimeUtil;
import com.baidu.beautyhunting.util.ToastQueue;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ShakeController implements SensorEventListener, View.OnClickListener {

	public static final String TAG = ShakeController.class.getSimpleName();

	private SensorManager sensorManager = null;

	private FragmentActionCallback callback;

	Vibrator vibrator = null;

	/**
	 * Holds the previous accelerometer reading; it is null until the first event, which only seeds
	 * it.
	 */
	private float[] lastValues;

	private ViewGroup rootView;

	int state = 1;// 0：正在侦听，1：暂停侦听（Activity处于后台），2：侦听暂停（vibrate or shake_effect）

	Context context;

	ImageView avatarView, shakeImage, loadingView;

	LinearLayout infoLayout;

	TextView nameText, photoCountText, viewCountText, distanceText, tipsText;

	/**
	 * showResult and the info-card click read this without a null check, so it must be set before
	 * either runs.
	 */
	JSONRandomBeauty currentBeauty;

	/**
	 * True while a ShakeCheckTask is scheduled; clearPendingReset lets the next shake schedule
	 * another.
	 */
	boolean pendingReset = false;

	/**
	 * Uptime in milliseconds of the latest reading counted as a shake; it is updated even while a
	 * check is pending.
	 */
	long lastShakeTime = 0;

	AnimationDrawable shakeAnimation;
	
	boolean animating = false;

	/**
	 * While an avatar loads the default head is shown; avatars are cached in memory and on disk
	 * and downsampled by powers of two.
	 */
	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.drawable.default_head).cacheInMemory(true)
							.cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();

	public ShakeController(Context context, ViewGroup rootView,
			FragmentActionCallback callback) {

		this.rootView = rootView;
		this.context = context;
		this.callback = callback;

		// Services are fetched here, but state starts at 1, so listening begins only when onResume
		// calls startSensing.
		initSensors();
		LocationHelper.getInstance().refresh();

		avatarView = (ImageView) rootView.findViewById(R.id.shake_avatar);
		shakeImage = (ImageView) rootView.findViewById(R.id.iv_shake);
		loadingView = (ImageView) rootView.findViewById(R.id.shake_loading);
		infoLayout = (LinearLayout) rootView.findViewById(R.id.beauty_info);

		nameText = (TextView) rootView.findViewById(R.id.shake_name);
		photoCountText = (TextView) rootView
				.findViewById(R.id.shake_photo_count);
		viewCountText = (TextView) rootView.findViewById(R.id.shake_view_count);
		distanceText = (TextView) rootView.findViewById(R.id.shake_distance);
		tipsText = (TextView) rootView.findViewById(R.id.shake_tips);

		// The card stays hidden until a result is shown, and onClick here handles taps on it.
		infoLayout.setVisibility(View.INVISIBLE);
		loadingView.setVisibility(View.GONE);
		infoLayout.setOnClickListener(this);

		shakeAnimation = (AnimationDrawable) this.context.getResources()
				.getDrawable(R.drawable.shake_anim);

	}

	/**
	 * force is true when the controller resumes;<br>
	 * otherwise sensing only restarts from the paused-by-shake state.
	 */
	final void startSensing(boolean force) {
		// Without force, only state 2 resumes listening. The listener is registered only from
		// state 1, because in state 2 it was never removed. If no sensor service exists, state is
		// left unchanged.
		if ((force || state == 2) && initSensors()) {
			if (1 == state) {
				sensorManager.registerListener(this,
						sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
						SensorManager.SENSOR_DELAY_NORMAL);
			}
			state = 0;
		}
	}

	static void startLoading(ShakeController controller) {
		// State 2 makes onSensorChanged ignore readings while the request runs.
		controller.state = 2;
		controller.shakeImage.setImageDrawable(controller.shakeAnimation);
		controller.shakeAnimation.start();
		controller.infoLayout.setVisibility(View.INVISIBLE);
		controller.tipsText.setText(R.string.shake_tips3);
		// The loading view's drawable must be an AnimationDrawable, which the next line starts.
		controller.loadingView.setVisibility(View.VISIBLE);
		((AnimationDrawable) controller.loadingView.getDrawable()).start();
		ApiRequests.fetchRandomBeauty(controller.context,
				new ShakeRequestCallback(controller));
	}

	static void clearPendingReset(ShakeController controller) {
		controller.pendingReset = false;
	}

	private boolean initSensors() {
		if (sensorManager == null) {
			sensorManager = (SensorManager) context
					.getSystemService(Context.SENSOR_SERVICE);
		}

		if (vibrator == null) {
			vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		}

		// Success depends only on the sensor service; the vibrator may still be null.
		return (null != sensorManager);
	}

	private void stopSensing() {
		// From states 0 and 2 the accelerometer listener is removed and state becomes 1; in state
		// 1 nothing happens.
		if ((1 != state)) {
			sensorManager.unregisterListener(this,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
			state = 1;
		}
	}

	static void clearAnimating(ShakeController controller) {
		controller.animating = false;
	}

	static void resumeSensing(ShakeController controller) {
		controller.startSensing(false);
	}

	static void showResult(ShakeController controller) {
		// ShakeIdleTask is posted 2000 ms later on the calling thread's looper, whether or not
		// the result is shown.
		new Handler().postDelayed(new ShakeIdleTask(controller), 2000L);
		// visible is false until onResume and after onPause; in that case the card is skipped and
		// the idle image, tips and stopped animation are restored.
		if (controller.visible) {
			ActionLogger.getInstance(controller.context)
					.logAction(controller.context, 10082L, "find_mate",
							TimeUtil.getTimestamp(), "");
			Animation animation = AnimationUtils.loadAnimation(controller.context,
					R.anim.kiss_check);
			// The 300 ms offset matches the delay of ShakeResetTask posted below.
			animation.setStartOffset(300L);
			animation.setRepeatCount(0);
			animation.setAnimationListener(new ShakeAnimationListener(controller));
			controller.animating = true;
			controller.infoLayout.startAnimation(animation);
			new Handler().postDelayed(new ShakeResetTask(controller), 300L);
			// The card's text is filled in while the animation waits out its start offset.
			controller.nameText.setText(controller.currentBeauty.getNick_name());
			controller.photoCountText.setText(controller.context.getString(
					R.string.user_photo_count,
					DisplayUtil.formatNumber(controller.context,
							controller.currentBeauty.getPhoto_count())));
			controller.viewCountText.setText(controller.context.getString(
					R.string.user_viewed_count,
					DisplayUtil.formatNumber(controller.context,
							controller.currentBeauty.getView_count())));
			Long distance = controller.currentBeauty.getDistance();
			// Only a positive distance is shown, for example 1500 is formatted into the distance
			// string; 0 hides the line.
			if (distance > 0L) {
				controller.distanceText.setText(controller.context.getString(
						R.string.user_shake_distance,
						DisplayUtil.formatNumber(controller.context, distance)));
				controller.distanceText.setVisibility(View.VISIBLE);
			} else {
				controller.distanceText.setVisibility(View.GONE);
			}
			// The default head is set first so the previous user's avatar does not show while the
			// new one loads.
			controller.avatarView.setImageResource(R.drawable.default_head);
			// The image URL is sized to 64 dp converted to pixels for this device.
			ImageLoader.getInstance().displayImage(
					ImageUrlCache.getInstance().getSizedUrl(
							controller.currentBeauty.getHead(),
							CommonUtils.dpToPx(controller.context, 64.0F),
							"selftimerandroid_head"),
					controller.avatarView, controller.imageOptions);
			controller.loadingView.setVisibility(View.GONE);
			controller.tipsText.setText(R.string.shake_tips2);
		} else {
			controller.loadingView.setVisibility(View.GONE);
			controller.tipsText.setText(R.string.shake_tips);
			controller.shakeImage.setImageResource(R.drawable.image_yao1);
			controller.shakeAnimation.stop();
		}
	}

	public final void reset() {
		// Each view is null-checked before use, and the loading drawable must be an
		// AnimationDrawable for its stop call.
		if (tipsText != null) {
			tipsText.setText(R.string.shake_tips);
		}
		if (shakeImage != null)
			shakeImage.setImageResource(R.drawable.image_yao1);
		if (infoLayout != null)
			infoLayout.setVisibility(View.INVISIBLE);
		if (loadingView != null) {
			loadingView.setVisibility(ImageView.GONE);
			((AnimationDrawable) loadingView.getDrawable())
					.stop();
		}
	}

	/**
	 * Set by onResume and cleared by onPause; showResult reads it to choose between the card and
	 * the idle look.
	 */
	boolean visible;

	public final void onResume() {
		visible = true;
		// Forced so that listening restarts whatever state it was left in when paused.
		startSensing(true);
		if (!ConnectivityMonitor.getInstance(this.context)
				.isOnline()) {
			ToastQueue.showToast(R.string.netork_no_conn);
		}

	}

	public final void onPause() {
		visible = false;
		stopSensing();
	}

	public final void onDestroy() {
		stopSensing();

		if (infoLayout != null) {
			infoLayout.clearAnimation();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.title_button_left: {
				callback.onAction(2,
						BeautyHunting.SHAKE_RETURN_PAGE, "shake", null);
				return;
			}
	
			case R.id.beauty_info: {
				ActionLogger.getInstance(context)
						.logAction(context,
								10083L,
								"view_mate",
								TimeUtil.getTimestamp(), "");
				// Action 102 carries the shown user's nickname and uid, so currentBeauty must
				// already be set.
				callback.onAction(102, 0, currentBeauty.getNick_name(),
							currentBeauty.getUid());
				return;
			}
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		// A reading can still arrive after unregistering. In state 1 the listener unregisters from
		// every sensor and drops the reading; in state 2 readings are ignored and lastValues is
		// left untouched.
		if (1 == state) {
			sensorManager.unregisterListener(this);
			return;
		} else if (2 == state)
			return;

		boolean isRock = false;
		// 传感器信息改变时执行该方法
		float[] values = event.values;

		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// Example: a previous reading of (0, 0, 9.8) and a current one of (4, 5, 5) differ by
			// (4, 5, 4.8), giving sqrt(16 + 25 + 23.04) ≈ 8.0, which counts as a shake.
			if (this.lastValues != null) {
				// distance to the previous reading; above 7 counts as a shake
				double value = Math
						.sqrt((double) ((this.lastValues[0] - values[0])
								* (this.lastValues[0] - values[0]))
								+ (double) ((this.lastValues[1] - values[1])
								* (this.lastValues[1] - values[1]))
								+ (double) ((this.lastValues[2] - values[2])
								* (this.lastValues[2] - values[2])));
				isRock = value > 7.0;;

				// The current reading becomes the baseline for the next event, whether or not it
				// was a shake.
				for (int i = 0; i < 3; ++i) {
					this.lastValues[i] = event.values[i];
				}
			} else {
				// The first reading only seeds the baseline and can never count as a shake.
				this.lastValues = new float[3];

				for (int i = 0; i < 3; ++i) {
					this.lastValues[i] = event.values[i];
				}
			}

		}

		if (isRock) {
			lastShakeTime = SystemClock.uptimeMillis();
			Log.e(TAG, "onSensorChanged-kato- lastRockTIme=" + lastShakeTime);

			// Only the first shake of a burst schedules a check; later shakes only move
			// lastShakeTime until clearPendingReset runs.
			if (!pendingReset) {
				pendingReset = true;
				// The Handler binds to the thread that delivers sensor events, which is the main
				// thread when registerListener is given no Handler.
				new Handler().postDelayed(new ShakeCheckTask(this), 500L);
			}
		}
	}
}
