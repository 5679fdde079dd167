/*
 * Holds the feedback address, built on the bare host rather than the API path.
 */
package com.baidu.beautyhunting;

public final class FeedbackUrls {
    public static final String feedbackUrl = AppUrls.hostUrl + "/feedback.php";
}
