/*
 * Copies a picked image to a new file named after the current time, then sends it as an image
 * reply.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.AppUrls;
import com.baidu.beautyhunting.StringCallback;
import com.baidu.beautyhunting.util.CommonUtils;

import java.io.File;

/**
 * 图片选取回调
 * 
 * */
final class PhotoSaveCallback implements StringCallback{
	final ShowRoomFragment owner;

    PhotoSaveCallback(final ShowRoomFragment fragment){
		this.owner = fragment;
	}
	
    /**
     * 复制源图片文件到以当前时间命名的文件，并作为图片消息发送
     * @param path 源图片文件地址
     * 
     * */
	@Override
	public final void onResult(String path){
		final StringBuilder bu = new StringBuilder();
		// The name is the image base path plus the epoch milliseconds and ".png"; for example,
		// 12345 gives base + "12345.png".
		bu.append(AppUrls.imageBaseUrl).append(String.format("%s", System.currentTimeMillis())).append(".png");
		final File fromFile = new File(path);
		CommonUtils.copyFile(fromFile, new File(bu.toString()));
		// Type 3 is the type that MessageAdapter shows as an image bubble.
		this.owner.sendReply(bu.toString(), CommonUtils.getFileSize(bu.toString()), 3);
	}
}
