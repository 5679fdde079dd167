/*
 * Callback for the shake request. onComplete and checkStatus both restore the idle shake screen
 * through resetUi, and checkStatus also shows the no_beauty_found toast and returns false.
 * onResult stores the result as controller.currentBeauty and then calls
 * ShakeController.showResult, so showResult can read it.
 */
package com.baidu.beautyhunting.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.api.ApiCallback;
import com.baidu.beautyhunting.model.json.JSONBase;
import com.baidu.beautyhunting.model.json.JSONRandomBeauty;
import com.baidu.beautyhunting.util.ToastQueue;

final class ShakeRequestCallback implements ApiCallback {

    final ShakeController owner;

    ShakeRequestCallback(ShakeController controller) {
        owner = controller;
    }

    /**
     * Calls resumeSensing, puts image_yao1 back, stops shakeAnimation, restores the shake tips
     * text, hides loadingView and stops its animation. The last step requires loadingView's
     * drawable to be an AnimationDrawable, or the cast throws.
     */
    private void resetUi() {
        final ShakeController controller = owner;

        ShakeController.resumeSensing(owner);
        controller.shakeImage.setImageResource(R.drawable.image_yao1);
        controller.shakeAnimation.stop();

        controller.tipsText.setText(R.string.shake_tips);
        controller.loadingView.setVisibility(View.GONE);
        ((AnimationDrawable) controller.loadingView.getDrawable()).stop();
    }

    @Override
    public final void onComplete() {
        resetUi();
    }

    @Override
    public final void onResult(Object json) {
        final ShakeController controller = owner;

        // json must be a JSONRandomBeauty. It is stored before showResult runs.
        controller.currentBeauty = (JSONRandomBeauty) json;
        // Any result that is not a JSONRandomBeauty makes the cast above throw ClassCastException
        // before this call.
        ShakeController.showResult(owner);
    }

    @Override
    public final boolean checkStatus(JSONBase json) {
        resetUi();

        ToastQueue.showToast(R.string.no_beauty_found);
        return false;
    }
}
