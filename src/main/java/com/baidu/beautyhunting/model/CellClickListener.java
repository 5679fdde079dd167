/*
 * Handles taps on a wall cell's like counter and image for the owning WallItem. Likes go through
 * LikeHelper, with a LikeHandler to take the reply. Image taps go to the item's select listener.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.LikeHelper;
import com.baidu.beautyhunting.util.ToastQueue;

final class CellClickListener
    implements View.OnClickListener
{

    final WallItem owner;

    @Override
    public final void onClick(View view)
    {
        // A selected item refuses every tap with a toast before the view id is checked.
        if (owner.isSelected())
        {
            ToastQueue.showToast(R.string.pd_invalid_photo);
            return;
        }
        switch (view.getId())
        {
        default:
            return;

        case R.id.kiss_count: 
            // Liking is refused when the logged-in user's uid equals the photo owner's uid.
            if (TextUtils.equals(IdentityManager.getInstance(view.getContext()).getUid(), owner.getUid()))
            {
                ToastQueue.showToast(R.string.cannot_like_self);
                return;
            }
            if (owner.liked)
            {
                ToastQueue.showToast(R.string.cannot_like_twice);
                return;
            } else
            {
                Context context = owner.viewHolder.kissCount.getContext();
                // LikeHandler receives the outcome on the thread that created it here, marks the
                // item liked and redraws the counter.
                LikeHelper.likePhoto(owner.getMid(), context, new LikeHandler(this, context));
                return;
            }

        case R.id.cell_image: 
            // With no select listener set, an image tap does nothing.
            if (owner.clickListener != null)
            {
                owner.clickListener.selectPosition(owner.position);
                return;
            }
            break;
        }
    }

    CellClickListener(WallItem wallitem)
    {
        owner = wallitem;
    }
}
