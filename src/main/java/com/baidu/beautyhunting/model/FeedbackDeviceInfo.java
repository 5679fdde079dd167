/*
 * Holds the user's feedback text and contact for FeedbackRequest to send. It reads app version,
 * device id, OS version and device model from DeviceInfo afresh on each call.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;

import com.baidu.beautyhunting.util.DeviceInfo;

public final class FeedbackDeviceInfo {

    private Context context;

    /**
     * Starts as an empty string rather than null, so a request built before setFeedback sends
     * empty fields.
     */
    private String content = "";

    private String contact = "";

    public FeedbackDeviceInfo(Context context) {
        this.context = context;
    }

    public final String getContent() {
        return this.content;
    }

    public final void setFeedback(String content, String contact) {
        this.content = content;
        this.contact = contact;
    }

    public final String getContact() {
        return this.contact;
    }

    public final String getAppVersion() {
        return DeviceInfo.getAppVersion(this.context);
    }

    public final String getUuid() {
        return DeviceInfo.getUniqueCode(this.context);
    }

    public final String getOs() {
        return DeviceInfo.getOsVersion();
    }

    public final String getDevice() {
        return DeviceInfo.getDeviceModel();
    }
}
