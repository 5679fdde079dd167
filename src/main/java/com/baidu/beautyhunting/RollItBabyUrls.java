/*
 * Holds the rollitbaby endpoint address under the misc base address.
 */
package com.baidu.beautyhunting;

public final class RollItBabyUrls {
    public static final String rollItBabyUrl = MiscUrls.miscBaseUrl
            + "rollitbaby.php";
}
