/*
 * Receiver for the broadcast sent when a payment SMS leaves the device, which maps the SmsManager
 * result code to a toast. OK shows the sent message, and radio off and no service each have their
 * own text. Generic failure and null PDU share the send-failure text, and any other code shows
 * nothing.
 */
package com.baidu.beautyhunting.model;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.ToastQueue;

final class SmsSentReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // getResultCode gives the code that SmsManager set on the sentIntent broadcast.
        switch (getResultCode()) {
        case Activity.RESULT_OK:
            
            ToastQueue.showToast(R.string.pay_message_sent);
            
            break;
        case SmsManager.RESULT_ERROR_RADIO_OFF:
            
            ToastQueue.showToast(R.string.message_radio_off);
            
            break;
        case SmsManager.RESULT_ERROR_NO_SERVICE:
            
            ToastQueue.showToast(R.string.message_no_service);
            
            break;
        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
            
            ToastQueue.showToast(R.string.send_message_fail);
            
            break;
        case SmsManager.RESULT_ERROR_NULL_PDU:
            
            ToastQueue.showToast(R.string.send_message_fail);
            
            break;
        }
    }
}
