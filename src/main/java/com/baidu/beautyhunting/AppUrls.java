/*
 * Builds the app's base addresses once, when the class loads. API endpoints extend the configured
 * image host plus photo path. Media, update and log folders extend the server configuration's root
 * path instead.
 */
package com.baidu.beautyhunting;

import com.baidu.beautyhunting.util.ServerConfig;

public final class AppUrls {
    static final String hostUrl = AppConfig.imageHost;
    static final String apiBaseUrl = hostUrl + AppConfig.photoPath;
    public static final String logUrl = hostUrl + "/log?";
    public static final String registerUrl = apiBaseUrl
            + "messenger/register.php?";
    /**
     * This is read once during class initialization. A later change to the server root path does
     * not reach any of these derived folder addresses.
     */
    public static final String beautyBaseUrl = ServerConfig.getInstance().getRootPath()
            + "/examplecorp/beauty/";
    public static final String logBaseUrl = beautyBaseUrl + "log/";
    public static final String imageBaseUrl = beautyBaseUrl + "Image/";
    public static final String updateBaseUrl = beautyBaseUrl + "Update/";
    public static final String voiceBaseUrl = beautyBaseUrl + "voice/";
    public static final String videoBaseUrl = beautyBaseUrl + "video/";
    public static final String adsBaseUrl = beautyBaseUrl + "ads/";

    /**
     * This always returns false, so a caller that checks it never takes a disabled branch.
     */
    public static boolean isDisabled() {
        return false;
    }
}
