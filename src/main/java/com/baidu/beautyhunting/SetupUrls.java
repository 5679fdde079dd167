/*
 * Holds the setup endpoint address, written out as misc/setup.php on the API base.
 */
package com.baidu.beautyhunting;

public final class SetupUrls {
    public static final String setupUrl = AppUrls.apiBaseUrl
            + "misc/setup.php";
}
