/*
 * Handles a tap on a row's gift icon, which takes one of three paths. Without a valid identity the
 * user is toasted and sent to login. When the picture's uid equals the current uid, the host
 * activity's gift page opens. Any other uid dispatches action 108 with that uid.
 */
package com.baidu.beautyhunting.ui;

import android.text.TextUtils;
import android.view.View;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.NiceUserItem;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.mobstat.b_2;

final class GiftClickListener implements View.OnClickListener
{
  final NiceAdapter adapter;
  private final NiceUserItem picture;

  GiftClickListener(NiceAdapter adapter, NiceUserItem picture)
  {
    this.adapter = adapter;
    this.picture = picture;
  }

  @Override
  public final void onClick(View v)
  {
    if (!IdentityManager.getInstance(this.adapter.page.context).isValid())
    {
      ToastQueue.showToastIfEnabled(this.adapter.host, R.string.user_sendgift_login_tips);
      this.adapter.page.gotoLogin();
    }
    else
    {
      // Own picture: show the gift page and stop. The cast throws unless getActivity() returns a
      // BeautyHunting.
      if (TextUtils.equals(this.picture.getUid(), IdentityManager.getInstance(this.adapter.page.context).getUid()))
      {
        ((BeautyHunting)this.adapter.page.getActivity()).showGiftPage();
        b_2.a(this.adapter.page.context, "gift", "to_GiftPage");
        return;
      }
      // Only this branch reaches the dispatcher, and the b_2.a call above runs only on the
      // own-picture path.
      this.adapter.page.actionDispatcher.onAction(108, 0, this.picture.getUid(), Boolean.valueOf(false));
    }
  }
}
