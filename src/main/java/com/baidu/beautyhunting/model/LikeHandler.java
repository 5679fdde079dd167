/*
 * Turns the result code of a like request into UI for the owning WallItem. Success marks it liked
 * and redraws its counter. Codes 1, 2 and 4 show toasts. Code 3 shows a toast and opens the login
 * screen. Any other code is ignored.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;

import com.baidu.beautyhunting.LoginEntryActivity;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.ToastQueue;

final class LikeHandler extends Handler
{

    final CellClickListener owner;
    private final Context context;

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            return;

        // liked is set first so updateLikeCount adds the user's own like. Passing false leaves the
        // fake counter at its old number. The animation runs only while the item still has a cell.
        case 0:
            owner.owner.liked = true;
            owner.owner.updateLikeCount(context, false);
            if (owner.owner.viewHolder != null)
            {
                owner.owner.viewHolder.kissCount.startAnimation(AnimationUtils.loadAnimation(context, R.anim.kiss_check));
            }
            return;

        case 1:
            ToastQueue.showToast(R.string.cannot_like_twice);
            return;

        case 2:
            Object obj = message.obj;
            // A String payload is the server's message and is shown as is; anything else falls
            // back to the generic network failure toast.
            if (obj instanceof String)
            {
                ToastQueue.enqueueToast((String)obj);
                return;
            } else
            {
                ToastQueue.showToast(R.string.network_fail);
                return;
            }

        case 3:
        {
            ToastQueue.showToast(R.string.invalid_token);
            // The login screen is started from the context of the tapped counter view.
            Intent intent = new Intent(context, LoginEntryActivity.class);
            context.startActivity(intent);
            return;
        }

        case 4:
            ToastQueue.showToast(R.string.action_forbidden);
            return;
        }
    }

    LikeHandler(CellClickListener celllicklistener, Context context1)
    {
        owner = celllicklistener;
        context = context1;
    }
}
