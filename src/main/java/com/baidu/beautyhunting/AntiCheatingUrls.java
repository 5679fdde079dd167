/*
 * Holds the anti-cheating endpoint address, built on the misc base address.
 */
package com.baidu.beautyhunting;

public final class AntiCheatingUrls {
    public static final String antiCheatingUrl = MiscUrls.miscBaseUrl
            + "anti_cheating.php";
}
