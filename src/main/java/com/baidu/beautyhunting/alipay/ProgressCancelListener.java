/*
 * Turns cancelling a dialog into a back key press on the activity (4 is KeyEvent.KEYCODE_BACK), so
 * cancelling acts like pressing back.
 */
package com.baidu.beautyhunting.alipay;

import android.app.Activity;
import android.content.DialogInterface;

public final class ProgressCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    Activity activity;

    public ProgressCancelListener(Activity activity1)
    {
        activity = activity1;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        activity.onKeyDown(4, null);
    }
}
