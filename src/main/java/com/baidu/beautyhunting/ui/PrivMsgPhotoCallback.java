/*
 * Takes a picked photo's path, copies it into the image base directory under a timestamp name, and
 * sends it as a message to the current partner.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.AppUrls;
import com.baidu.beautyhunting.StringCallback;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.util.CommonUtils;

import java.io.File;

final class PrivMsgPhotoCallback implements StringCallback {
	final PrivmsgFragment host;
	
	PrivMsgPhotoCallback(PrivmsgFragment fragment) {
		host = fragment;
	}
	
	@Override
	public void onResult(String path) {
		String baseUrl = AppUrls.imageBaseUrl;
		// The name is the current time in decimal milliseconds, so two photos in the same
		// millisecond map to one file.
		String filename = String.format("%s", System.currentTimeMillis());
		File oldFile = new File(path);
		// The base URL is joined directly to the name, so it must end with a separator.
		File newFile = new File(baseUrl + filename + ".png");
		CommonUtils.copyFile(oldFile, newFile);
		
		IdentityManager identity = IdentityManager.getInstance(host.context);
		// The copy's absolute path is stored on the fragment before the send model is queued.
		host.photoPath = newFile.getAbsolutePath();
		// Empty content with the sender's head and uid and the partner's uid.
		host.sendModel.setParams(identity.getHead(), identity.getUid(),
				host.partner.getUid(), "", 1);
		ModelMsgCenter.getInstance().sendModel(host.context,
				host.sendModel);
	}

}
