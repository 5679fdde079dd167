/*
 * Two helpers for the payment screens: one shows a blocking progress dialog, the other reads a
 * whole stream into one string.
 */
package com.baidu.beautyhunting.alipay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class AlipayUtils {
    /**
     * The context must be an Activity, or the cast for the cancel listener throws
     * ClassCastException. The dialog is already showing when it is returned, and the caller owns
     * dismissing it.
     */
    public static ProgressDialog showProgressDialog(Context context, CharSequence message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle((CharSequence)null);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setOnCancelListener(new  ProgressCancelListener((Activity)context));
        progressDialog.show();
        return progressDialog;
    }
    
    public static String readStream(InputStream io) {
        BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(io));
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // readLine strips line breaks, so "a\nb" comes back as "ab".
            for (String readLine = bufferedReader.readLine(); readLine != null; readLine = bufferedReader.readLine()) {
                stringBuilder.append(readLine);
            }
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        finally {
            // The stream is closed here in every case, so callers must not reuse it.
            try {
            	io.close();
            } catch (IOException e) {
            	e.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }
}
