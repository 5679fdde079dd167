/*
 * Runnable posted after an SMS payment is sent, which picks the toast to show. Payments under 5 in
 * total, or on an operator other than "lt", get the plain sending message. Otherwise it compares
 * the current time with the last stored payment time and warns when that was under 7200 seconds
 * ago. It then stores the current time.
 */
package com.baidu.beautyhunting.model;

import android.text.TextUtils;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.prefs.SharedPrefs;
import com.baidu.beautyhunting.util.TimeUtil;
import com.baidu.beautyhunting.util.ToastQueue;

final class PayFrequencyCheck implements Runnable {

    final SmsPayModel parent;
    
    PayFrequencyCheck(SmsPayModel parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // 短信费用5元以上时进行检测
        if (parent.price * parent.num < 5f || !TextUtils.equals(parent.operator, "lt")) {
            ToastQueue.showToast(R.string.sending_pay_message);
            return;
        }

        SharedPrefs prefs = SharedPrefs.getInstance(parent.context);
        
        long lastPayTime = SharedPrefs.getLong("last_pay");

        long curTimestamp = TimeUtil.nowSeconds();

        // When no time is stored yet (-1), no toast is shown, though the time is still stored
        // below.
        if (lastPayTime != -1) {
            // For example, a last payment at 1000 and a current time of 5000 gives 4000, which is
            // under 7200, so the too-often toast is shown.
            if (curTimestamp - lastPayTime < 7200L) {
                ToastQueue.showToast(R.string.message_pay_too_often);
            } else {
                ToastQueue.showToast(R.string.sending_pay_message);
            }
        }
        
        // The time is stored for every checked payment, so the two-hour window restarts from the
        // latest one.
        SharedPrefs.putLong("last_pay", curTimestamp);

    }
}
