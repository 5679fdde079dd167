package com.baidu.beautyhunting.voice;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

public final class LoadingDialog
{
  AsyncTask<?, ?, ?> task = null;
  private ProgressDialog dialog;

  public LoadingDialog(Context paramContext, AsyncTask<?, ?, ?> paramAsyncTask, String paramString1, String paramString2)
  {
    this.dialog = new ProgressDialog(paramContext);
    this.task = paramAsyncTask;
    String str = paramString2;
    if (paramString2 == null)
      str = "";
    if (!TextUtils.isEmpty(paramString1))
      this.dialog.setTitle(paramString1);
    this.dialog.setMessage(str);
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
      this.dialog = null;
      return;
    }
    catch (Exception localException)
    {
    }
  }
}
