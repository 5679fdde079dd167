/*
 * Dismisses the host fragment's wheel dialog when one exists, then copies selectedIndex into
 * pendingIndex; the copy happens even when there is no dialog.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

final class DismissClickListener implements View.OnClickListener
{
  final GiftDialogFragment host;

  DismissClickListener(GiftDialogFragment host)
  {
    this.host = host;
  }

  @Override
  public final void onClick(View v)
  {
    if (this.host.wheelDialog != null)
      this.host.wheelDialog.dismiss();
    this.host.pendingIndex = this.host.selectedIndex;
  }
}
