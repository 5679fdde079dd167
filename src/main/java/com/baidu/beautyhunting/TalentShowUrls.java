/*
 * Collects the talent-show endpoint addresses: current, banner, vote, get, quit and intro. Each
 * appends a script under the talentshow folder to the API base address.
 */
package com.baidu.beautyhunting;

public final class TalentShowUrls {
    public static final String currentUrl = AppUrls.apiBaseUrl
            + "talentshow/get_current.php";
    public static final String bannerUrl = AppUrls.apiBaseUrl
            + "talentshow/get_banner.php";
    public static final String voteUrl = AppUrls.apiBaseUrl
            + "talentshow/vote.php";
    public static final String getUrl = AppUrls.apiBaseUrl
            + "talentshow/get.php";
    public static final String quitUrl = AppUrls.apiBaseUrl
            + "talentshow/quit.php";
    public static final String introUrl = AppUrls.apiBaseUrl
            + "talentshow/intro.php";
}
