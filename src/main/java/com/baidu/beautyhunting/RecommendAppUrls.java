/*
 * Holds the recommended-apps address, which ends with a question mark ready for a query string.
 */
package com.baidu.beautyhunting;

public final class RecommendAppUrls {
    public static final String recommendAppUrl = AppUrls.apiBaseUrl
            + "misc/recommendapp.php?";
}
