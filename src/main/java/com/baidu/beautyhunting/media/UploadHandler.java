/*
 * Handles upload and share outcomes for the preview activity on the handler's thread. Each message
 * first removes dialog 0, then its what code picks the toast and the next step: stay open, share,
 * log in again, or clean up temp files and finish.
 */
package com.baidu.beautyhunting.media;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.api.ApiRequests;
import com.baidu.beautyhunting.model.json.JSONBase;
import com.baidu.beautyhunting.util.ToastQueue;

final class UploadHandler extends Handler {
  UploadHandler(ImagePreviewActivity parent) {
    this.owner = parent;
  }

  @Override
  public final void handleMessage(Message msg) {
      owner.removeDialog(0);
      switch (msg.what) {
      case 0:
          // Failure shows the description when obj is a JSONBase or String and a generic message
          // otherwise, records a failure event, and leaves the activity open.
          if (msg.obj != null) {
              if (msg.obj instanceof JSONBase) {
                  ToastQueue.enqueueToast(((JSONBase) msg.obj).getDesc());
              } else if (msg.obj instanceof String) {
                  ToastQueue.enqueueToast((String) msg.obj);
              } else {
                  ToastQueue.showToast(R.string.upload_fail);
              }
          } else {
              ToastQueue.showToast(R.string.upload_fail);
          }

          com.baidu.mobstat.b_2.b(owner.context, "SendPicture", "Fail_PV");
          break;
      case 1:
          ToastQueue.showToast(R.string.upload_success_auditing);
          // When sync is checked, the activity stays open to share; otherwise it finishes with
          // RESULT_OK now.
          if (owner.syncWeiboCheck.isChecked()) {
              owner.shareToWeibo();
          } else {
              owner.setResult(Activity.RESULT_OK);
              owner.deleteTempFiles();
              owner.finish();
          }
          break;
      case 2:
          ToastQueue.showToast(R.string.invalid_token);
          // An invalid token logs the user out and opens login without finishing this activity.
          IdentityManager.getInstance(owner.getApplicationContext()).logout2(owner);
          owner.startLogin();
          break;
      case 3:
          ToastQueue.showToast(R.string.upload_photoinfo_timeout);
          break;
      case 4:
          // A share failure finishes without setting a result here, so the caller gets whatever
          // was set earlier, RESULT_CANCELED by default.
          ToastQueue.showToast(R.string.sync2sinaweibo_failed);
          owner.deleteTempFiles();
          owner.finish();
          break;
      case 5:
          ToastQueue.showToast(R.string.sync2sinaweibo_success);
          owner.setResult(Activity.RESULT_OK);
          // After a successful share the channel subscription is dropped before cleanup.
          ApiRequests.unsubscribeChannel(owner.getBaseContext(), "Sina");
          owner.deleteTempFiles();
          owner.finish();
          break;
      case 6:
          ToastQueue.showToast(R.string.upload_success);
          owner.setResult(Activity.RESULT_OK);
          owner.deleteTempFiles();
          owner.finish();
          break;
      case 7:
          ToastQueue.showToast(R.string.action_forbidden);
          owner.setResult(Activity.RESULT_CANCELED);
          owner.deleteTempFiles();
          owner.finish();
          break;

      case 8:
          // Only ticks the sync box.
          owner.syncWeiboCheck.setChecked(true);
          break;
      default:
          // Any other code cleans up and finishes without setting a result.
          owner.deleteTempFiles();
          owner.finish();
          break;
      }
  }

  final ImagePreviewActivity owner;
}
