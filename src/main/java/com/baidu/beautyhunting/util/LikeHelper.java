/*
 * Starts a like request for a photo when the account is valid, and otherwise sends the user to log
 * in.
 */
package com.baidu.beautyhunting.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.baidu.beautyhunting.LoginEntryActivity;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.IdentityManager;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LikeHelper {

	public static final String TAG = LikeHelper.class.getSimpleName();

	/**
	 * The request runs on a new single-thread executor and reports through handler. The executor
	 * is shut down straight away so its thread ends once the task finishes. Without a valid
	 * account, it shows a toast and starts LoginEntryActivity from context.
	 */
	public static void likePhoto(String id, Context context, Handler handler) {
		IdentityManager account = IdentityManager.getInstance(context);
		boolean valid = account.isValid();
		if (valid) {
			ExecutorService e = Executors.newSingleThreadExecutor();
			LikePhotoTask task = new LikePhotoTask(context, account, id, handler);
			e.execute(task);
			e.shutdown();
		} else {
			ToastQueue.showToast(R.string.login_before_like);
			Intent intent = new Intent(context, LoginEntryActivity.class);
			context.startActivity(intent);
		}
	}

}
