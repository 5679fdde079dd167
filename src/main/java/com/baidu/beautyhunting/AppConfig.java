/*
 * Holds app-wide constants: an enabled flag, an image host and a photo path.
 */
package com.baidu.beautyhunting;

public final class AppConfig {

    public final static Boolean enabled = true;

    public final static String imageHost = "http://images.example";

    public final static String photoPath = "/photos/LOGIC/";
}
