/*
 * Orders a payment by SMS. Callers set the target, count, type, carrier and price, and the request
 * asks the server for an order. A successful reply holds an instruction and a number to send it
 * to. handleResult checks the reply's sign against an MD5 of the trade number, instruction,
 * recipient and salts, sends the text through SmsManager, and posts PayFrequencyCheck to the
 * handler. The static receivers for the sent and delivered broadcasts must be registered on an
 * activity with registerReceivers and removed with unregisterReceivers.
 */
package com.baidu.beautyhunting.model;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.telephony.SmsManager;
import android.util.Log;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.request.BaseRequestException;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.Carrier;
import com.baidu.beautyhunting.util.Md5Util;

import org.json.JSONException;
import org.json.JSONObject;

public final class SmsPayModel extends BaseHttpModel {
    
    int num;
    
    String type;
    
    String operator;
    
    String targetUid;
    
    /**
     * Shared by all instances and created once in the static block, so one registration covers
     * every model.
     */
    private static BroadcastReceiver sentReceiver = null;

    private static BroadcastReceiver deliveredReceiver = null;
    
    private String signSalt = "kbniqdhz8";
    
    /**
     * The intent actions match the filters in registerReceivers, so send and delivery results
     * reach the two receivers.
     */
    private PendingIntent sentIntent = PendingIntent.getBroadcast(context, 0, new Intent("sms_sent"), 0);
    
    private PendingIntent deliveredIntent = PendingIntent.getBroadcast(context, 0, new Intent("sms_delivered"), 0);
    
    float price;
    
    public SmsPayModel(Context context, Handler handler) {
        super(context, handler);
        
    }
    
    static {
        sentReceiver = new SmsSentReceiver();
        deliveredReceiver = new SmsDeliveredReceiver();
    }
    
    public static void registerReceivers(Activity act) {
        act.registerReceiver(sentReceiver, new IntentFilter("sms_sent"));

        act.registerReceiver(deliveredReceiver, new IntentFilter("sms_delivered"));
    }

    public static void unregisterReceivers(Activity act) {
        act.unregisterReceiver(sentReceiver);
        act.unregisterReceiver(deliveredReceiver);
    }

    @Override
    public final Request createRequest(ResponseListener listener, long timeStamp) {
        
        return new SmsPayRequest(this, listener, context);
    }

    @Override
    public final void handleResult(String result) {
        JSONObject decodeRet = null;
        
        int status = 1;
        
        String instruction = null, sendTo = null, sign = null;
        
        int tradeNo = 0;
        
        String desc = null;
        
        try {
            decodeRet = new JSONObject(result);

            status = decodeRet.getInt("status");

            // The order fields are read only on success. A missing field throws and takes the JSON
            // error path.
            if (status == 0) {
                instruction = decodeRet.getString("instruction");

                sendTo = decodeRet.getString("send_to");

                tradeNo = decodeRet.getInt("trade_no");

                sign = decodeRet.getString("sign");

            }
            
            // desc is read for every reply, so a reply without it counts as a JSON format error
            // even when the order fields were present.
            desc = decodeRet.getString("desc");
        } catch (JSONException e) {
            Log.e("PostConentController", "", e);
            callback.onError(new BaseRequestException(context.getResources().getString(R.string.json_format_error)));
            return ;
        }
        
        // On a failed status, tradeNo stays 0 and the strings stay null, which StringBuffer
        // appends as "null". The hash only matters when a sign is present.
        String str = new StringBuffer().append(tradeNo).append(instruction).append(sendTo)
                .append(signSalt).append(";b5sqTYuigz").toString();
        
        String md5Ret = Md5Util.md5(str);
        
        // 成功才有sign，才需要对后台返回的结果进行签名比对
        if (sign != null) {
            // A sign that does not match ends handling with no SMS and no callback, while a
            // missing sign skips this check.
            if (!sign.equals(md5Ret)) {
                return ;
            }
        }
        
        if (status == 0) {
            String tmpStr = String.valueOf(tradeNo);
            
            SmsManager sm = SmsManager.getDefault();
            
            str = "instruction = " + instruction + " target = " + sendTo;
            
            // Sends the server-given text to the server-given number. The results arrive as the
            // sentIntent and deliveredIntent broadcasts.
            sm.sendTextMessage(sendTo, null, instruction, sentIntent, deliveredIntent);
            
            // Because this is posted to the handler, the frequency check and its toast run on that
            // handler's thread after sending.
            handler.post(new PayFrequencyCheck(this));
            
        } else {
            // A failed order reports the server's desc, or get_order_fail when desc is null.
            if (desc == null) {
                desc = context.getResources().getString(R.string.get_order_fail);
            }
            
            callback.onError(new BaseRequestException(desc));
        }
    }
    
    public final void setPayInfo(String targetUid, int num, String type, Carrier carrier, float price) {
        this.targetUid = targetUid;
        this.num = num;
        this.type = type;
        
        // Maps the carrier to the code sent as mobile_operator. Any other carrier throws
        // IllegalArgumentException after targetUid, num and type are already set, leaving price
        // unchanged.
        if (carrier == Carrier.CMCC) {
            operator = "yd";
        } else if (carrier == Carrier.CU) {
            operator = "lt";
        } else if (carrier == Carrier.CT) {
            operator = "dx";
        } else {
            throw new IllegalArgumentException("Operator invalid");
        }
        
        // PayFrequencyCheck compares price multiplied by num against 5.
        this.price = price;
    }
}
