/*
 * Handles a tap on a row's comment area. A user without a valid identity gets a login toast and is
 * sent to login. Otherwise action 111 is dispatched with the stored row position and the page's
 * whole data model, so that position must still index the model.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.mobstat.b_2;

final class CommentClickListener
  implements View.OnClickListener
{
  final NiceAdapter adapter;
  private final int position;

  CommentClickListener(NiceAdapter adapter, int position)
  {
    this.adapter = adapter;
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
      this.adapter.page.actionDispatcher.onAction(111, this.position, null, this.adapter.page.dataModel);
      b_2.b(this.adapter.page.context, "NicePictureView", "Comment_PV");
    }
  }
}
