/*
 * Runs on the looper of the thread that built it and turns a payment error (what 1, with a String
 * in obj) into a non-cancelable dialog over AlipayActivity. Pressing OK finishes the activity
 * through FinishClickListener.
 */
package com.baidu.beautyhunting.alipay;

import android.os.Handler;
import android.os.Message;

import com.baidu.beautyhunting.widget.DialogBuilder;

final  class AlipayHandler extends Handler
{
    final  AlipayActivity activity;
    
    AlipayHandler( AlipayActivity activity) {
        super();
        this.activity =  activity;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 1: {
                    String errMessage = (String)msg.obj;
                    // A null text means there is nothing to show, so the progress dialog stays
                    // open and nothing else happens.
                    if (errMessage == null) {
                        return;
                    }
                    this.activity.dismissProgressDialog();
                    DialogBuilder builder = new DialogBuilder(this.activity);
                    builder.setNotCancelable();
                    builder.setTitle("提示");
                    builder.setMessage(errMessage);
                    builder.setPositiveButton(android.R.string.ok, new  FinishClickListener(this.activity));
                    builder.build().show();
                    break;
                }
            }
            // Other message codes get only the default handling.
            super.handleMessage(msg);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
