/*
 * Endpoint for fetching prompts, appended to AppUrls.apiBaseUrl.
 */
package com.baidu.beautyhunting;

public final class PromptUrl {

    public static final String url = AppUrls.apiBaseUrl + "misc/get_prompt.php"; 
    
}
