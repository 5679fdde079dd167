/*
 * Stores SXE log bookkeeping in the private shared-preferences file com.baidu.beautyhunting.sxe.
 * It holds the last send time, the first install time and version, and an ischeck flag. Dates are
 * stored as yyyy-MM-dd HH:mm:ss text through the shared dateFormat. sendSxeLog starts a new thread
 * running SxeLogSender, which reads and updates these values through this object from that thread.
 */
package com.baidu.beautyhunting.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * SXE 日志相关的本地记录
 */
public final class SxeLogPrefs implements OnSharedPreferenceChangeListener {

    final Context appContext;
    /**
     * SxeLogSender formats install times with this same formatter, so all stored and sent dates
     * share one text form.
     */
    final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static SxeLogPrefs instance = null;
    private final SharedPreferences prefs;

    public SxeLogPrefs(Context appContext) {
        // Keeps the application context rather than the given one, so this object does not hold a
        // caller's activity alive.
        this.appContext = appContext.getApplicationContext();
        prefs = this.appContext.getSharedPreferences("com.baidu.beautyhunting.sxe",
                Context.MODE_PRIVATE);
        // Registers for change callbacks; onSharedPreferenceChanged takes no action.
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    // ----------------------------------------------------------------
    // Preference - Getters
    // ----------------------------------------------------------------
    public final Date getLastSendTime() {
        Date lastTime = null;
        try {
            // With nothing stored, the fixed default 2012-10-01 00:00:00 is parsed, so the
            // never-sent state still gives a date; an unparsable stored value returns null.
            String lastTimeString = prefs.getString("last_send_sxe_log_time", "2012-10-01 00:00:00");
            lastTime = dateFormat.parse(lastTimeString);
        } catch (ParseException e) {
        }
        return lastTime;
    }

    public final String getLastSendTimeString() {
        // Raw stored text, empty when nothing has been recorded; unlike getLastSendTime, there is
        // no date default here.
        return prefs.getString("last_send_sxe_log_time", "");
    }

    public final String getIsCheck() {
        // Defaults to "no"; SxeLogSender adds the ischeck parameter only when this reads "yes".
        return prefs.getString("ischeck", "no");
    }

    public final String getFirstInstallTime() {
        // Empty until first recorded; SxeLogSender treats empty as not yet set and fills it in.
        return prefs.getString("first_install_time", "");
    }

    public final String getFirstInstallVersion() {
        return prefs.getString("first_install_version", "");
    }

    // ----------------------------------------------------------------
    // Preference - Listener
    // ----------------------------------------------------------------
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
    }

    /**
     * 记录第一次安装的版本
     * 
     * @param firstInstallVersion
     */
    public final void setFirstInstallVersion(String firstInstallVersion) {
        Editor editor = prefs.edit();
        editor.putString("first_install_version", firstInstallVersion);
        // commit writes synchronously and returns a success flag, which is ignored here.
        editor.commit();
    }

    /**
     * 设置本次发送SXE时间
     * 
     * @param date
     */
    public final void setLastSendTime(Date date) {
        Editor editor = prefs.edit();
        // Stored in the same format getLastSendTime parses, so the value round-trips at one-second
        // precision.
        editor.putString("last_send_sxe_log_time", this.dateFormat.format(date));
        editor.commit();
    }

    public final void setIsCheck(String value) {
        // SxeLogSender sets this back to "no" once a request has been sent.
        prefs.edit().putString("ischeck", value).commit();
    }

    public final void setFirstInstallTime(Date date) {
        Editor editor = prefs.edit();
        editor.putString("first_install_time", this.dateFormat.format(date));
        editor.commit();
    }

    public final void sendSxeLog(String sxeLog) {
        // Each call starts its own thread, so the send and its preference updates run off the
        // calling thread.
        SxeLogSender sxeLogSender = new SxeLogSender(this, sxeLog);
        Thread sxeLogSenderThread = new Thread(sxeLogSender);
        sxeLogSenderThread.start();
    }
}
