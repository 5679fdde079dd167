/*
 * Holds the share-credit endpoint address under the misc base address.
 */
package com.baidu.beautyhunting;

public final class ShareCreditUrls {
    public static final String shareCreditUrl = MiscUrls.miscBaseUrl
            + "share_credit.php";
}
