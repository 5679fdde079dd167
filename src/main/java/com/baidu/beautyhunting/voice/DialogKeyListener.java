/*
 * Key handler for LoadingDialog's progress dialog: it cancels the dialog's AsyncTask on Back and
 * consumes the search key.
 */
package com.baidu.beautyhunting.voice;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener
  implements DialogInterface.OnKeyListener
{
  final LoadingDialog loadingDialog;

  DialogKeyListener(LoadingDialog loadingDialog)
  {
    this.loadingDialog = loadingDialog;
  }

  // Back cancels the running task; the search key is swallowed
  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    boolean handled = false;
    if (keyCode == 4)
    {
      // The task may be null, so it is checked first; returning false here lets the cancelable
      // dialog still close on Back.
      if (this.loadingDialog.task != null)
        this.loadingDialog.task.cancel(true);
    }
    else if (keyCode == 84)
      handled = true;
    return handled;
  }
}
