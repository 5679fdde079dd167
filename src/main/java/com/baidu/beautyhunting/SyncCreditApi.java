/*
 * Holds the credit-sync URL: MiscUrls.miscBaseUrl with sync_credit.php appended.
 */
package com.baidu.beautyhunting;

public final class SyncCreditApi {
    // 积分流水同步
    public final static String syncCreditUrl = MiscUrls.miscBaseUrl + "sync_credit.php";
}
