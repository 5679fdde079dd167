/*
 * Handles a tap on a row's like area, which NiceAdapter wires up only for items not yet kissed.
 * After the login check and the self-like check, it retargets the adapter's shared feed model at
 * the row's mid and sends it, unless that model is still pending.
 */
package com.baidu.beautyhunting.ui;

import android.text.TextUtils;
import android.view.View;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.model.NiceUserItem;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.mobstat.b_2;

final class LikeClickListener implements View.OnClickListener
{
  final NiceAdapter adapter;
  private final NiceUserItem picture;
  private final int position;

  LikeClickListener(NiceAdapter adapter, NiceUserItem picture, int position)
  {
    this.adapter = adapter;
    this.picture = picture;
    this.position = position;
  }

  @Override
  public final void onClick(View v)
  {
    if (!IdentityManager.getInstance(this.adapter.page.context).isValid())
    {
      ToastQueue.showToastIfEnabled(this.adapter.host, R.string.user_follow_login_tips);
      this.adapter.page.gotoLogin();
    }
    else
    {
      if (TextUtils.equals(this.picture.uid, IdentityManager.getInstance(this.adapter.page.context).getUid()))
      {
        ToastQueue.showToastIfEnabled(this.adapter.host, R.string.cannot_like_self);
        return;
      }
      ModelMsgCenter msgCenter = ModelMsgCenter.getInstance();
      // All rows share one feed object, so a tap made while an earlier send is pending sends
      // nothing, though the b_2.b call below still runs.
      if (!msgCenter.isPending(this.adapter.feed))
      {
        // The target mid is read from the data model at the stored position, not from picture.
        this.adapter.feed.setTargetId(this.adapter.page.dataModel.getItem(this.position).getMid());
        msgCenter.sendModel(this.adapter.page.context, this.adapter.feed);
      }
      b_2.b(this.adapter.page.context, "NicePictureView", "Like_PV");
    }
  }
}
