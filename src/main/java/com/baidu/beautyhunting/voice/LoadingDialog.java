/*
 * Wraps an indeterminate, cancelable ProgressDialog tied to one AsyncTask, so PrepareRecordTask
 * can show it before its work starts and dismiss it when the task ends or is cancelled.
 * DialogKeyListener reads the task field to cancel that task on Back.
 */
package com.baidu.beautyhunting.voice;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

public final class LoadingDialog
{
  AsyncTask<?, ?, ?> task = null;
  private ProgressDialog dialog;

  public LoadingDialog(Context context, AsyncTask<?, ?, ?> task, String title, String message)
  {
    this.dialog = new ProgressDialog(context);
    this.task = task;
    String messageText = message;
    // A null message becomes an empty string, and an empty or null title is left unset.
    if (message == null)
      messageText = "";
    if (!TextUtils.isEmpty(title))
      this.dialog.setTitle(title);
    this.dialog.setMessage(messageText);
    this.dialog.setIndeterminate(true);
    this.dialog.setCancelable(true);
    this.dialog.setOnKeyListener(new DialogKeyListener(this));
  }

  public final void showDialog()
  {
    if ((this.dialog.getContext() != null) && (!this.dialog.isShowing()))
      this.dialog.show();
  }

  public final void dismissDialog()
  {
    try
    {
      if ((this.dialog != null) && (this.dialog.isShowing()))
        this.dialog.dismiss();
      // The field is cleared after dismissal, so a second call finds it null, skips dismiss and
      // does nothing.
      this.dialog = null;
      return;
    }
    catch (Exception e)
    {
    }
  }
}
