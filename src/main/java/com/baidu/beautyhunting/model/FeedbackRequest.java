/*
 * Posts feedback to FeedbackUrls.feedbackUrl as form fields. It sends a fixed app name, the user's
 * text and contact, and the app version, device id, OS and model read from the model's
 * FeedbackDeviceInfo.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.FeedbackUrls;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class FeedbackRequest extends Request {

    final FeedbackModel model;

    public FeedbackRequest(FeedbackModel feedbackModel, ResponseListener responseListener) {
        super(responseListener, feedbackModel.context, FeedbackUrls.feedbackUrl);
        this.model = feedbackModel;
        FeedbackDeviceInfo deviceInfo = this.model.deviceInfo;
        // Every value is read now, at construction, so a later setFeedback does not change a
        // request already built.
        addFormParam("appname", "beautyhunting");
        addFormParam("content", this.model.deviceInfo.getContent());
        addFormParam("appversion", this.model.deviceInfo.getAppVersion());
        addFormParam("uuid", this.model.deviceInfo.getUuid());
        addFormParam("os", this.model.deviceInfo.getOs());
        addFormParam("contact", this.model.deviceInfo.getContact());
        addFormParam("dev", this.model.deviceInfo.getDevice());
    }
}
