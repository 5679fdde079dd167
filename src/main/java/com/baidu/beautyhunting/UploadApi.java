/*
 * Holds the private-message upload URL under PrivateMessageApi's base URL.
 */
package com.baidu.beautyhunting;

public final class UploadApi {
    // 私信上传
    public final static String uploadUrl = PrivateMessageApi.privateMessageBaseUrl + "upload.php";
}
