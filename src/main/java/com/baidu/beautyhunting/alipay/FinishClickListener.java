/*
 * Dialog button callback that finishes AlipayActivity; AlipayHandler attaches it to the OK button
 * of its error dialog.
 */
package com.baidu.beautyhunting.alipay;

import android.content.DialogInterface;

final class FinishClickListener implements android.content.DialogInterface.OnClickListener
{
    final AlipayActivity activity;
    
    FinishClickListener(AlipayActivity alipay) {
        this.activity = alipay;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        this.activity.finish();
    }
}
