/*
 * Handles a tap on a row's avatar image. Through the adapter it reaches the page's dispatcher and
 * context, and it forwards the nickname and uid of the item it was built with, so each bound row
 * gets its own instance.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.model.NiceUserItem;
import com.baidu.mobstat.b_2;

final class AvatarClickListener2 implements View.OnClickListener
{
  final NiceAdapter adapter;
  private final NiceUserItem picture;

  AvatarClickListener2(NiceAdapter adapter, NiceUserItem picture)
  {
    this.adapter = adapter;
    this.picture = picture;
  }

  @Override
  public final void onClick(View v)
  {
    // Dispatches action 102 with the page type, nickname and uid, then
    // records Avatar_PV with mobstat.
    this.adapter.page.actionDispatcher.onAction(102, this.adapter.page.getPageType(), this.picture.getNickName(), this.picture.getUid());
    b_2.b(this.adapter.page.context, "NicePictureView", "Avatar_PV");
  }
}
