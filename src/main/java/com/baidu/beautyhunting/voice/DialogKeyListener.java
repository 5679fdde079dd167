package com.baidu.beautyhunting.voice;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener
  implements DialogInterface.OnKeyListener
{
  final LoadingDialog loadingDialog;

  DialogKeyListener(LoadingDialog paramLoadingDialog)
  {
    this.loadingDialog = paramLoadingDialog;
  }

  // Back cancels the running task; the search key is swallowed
  @Override
  public final boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool = false;
    if (paramInt == 4)
    {
      if (this.loadingDialog.task != null)
        this.loadingDialog.task.cancel(true);
    }
    else if (paramInt == 84)
      bool = true;
    return bool;
  }
}
