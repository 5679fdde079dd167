/*
 * Receiver for the delivery broadcast of payment messages, registered through SmsPayModel. It
 * reads the result code but takes no action in either case.
 */
package com.baidu.beautyhunting.model;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SmsDeliveredReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (getResultCode()) {
        case Activity.RESULT_OK:
            break;
        case Activity.RESULT_CANCELED:
            break;
        }
    }
}
