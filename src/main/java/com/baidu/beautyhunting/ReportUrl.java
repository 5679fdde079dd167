/*
 * Endpoint for sending reports, appended to AppUrls.apiBaseUrl.
 */
package com.baidu.beautyhunting;

public final class ReportUrl {

    public static final String url = AppUrls.apiBaseUrl + "misc/report.php";
}
