/*
 * Turns the weibo SDK's request callbacks into messages on the preview activity's upload handler.
 * The error callback parses the message with Gson as a JSON error and sends what 4, carrying the
 * error code when parsing produced an object and empty otherwise. The string callback sends what
 * 5, which UploadHandler treats as a successful share.
 */
package com.baidu.beautyhunting.media;

import com.baidu.beautyhunting.model.json.JSONSinaError;

final class SinaRequestListener implements com.weibo.sdk.android.net.g {
  SinaRequestListener(ImagePreviewActivity parent) {
    this.owner = parent;
  }

  @Override
  public final void a(com.weibo.sdk.android.l error) {
      JSONSinaError sinaError = null;
      try {
          sinaError = new com.google.gson.Gson().fromJson(error.getMessage(), JSONSinaError.class);
      } catch (com.google.gson.JsonSyntaxException e) {
      }

      if (sinaError != null) {
          owner.uploadHandler.sendMessage(owner.uploadHandler.obtainMessage(4, sinaError.getError_code()));
      } else {
          owner.uploadHandler.sendEmptyMessage(4);
      }
  }

  @Override
  public final void a(String error) {
      owner.uploadHandler.sendEmptyMessage(5);
  }

  final ImagePreviewActivity owner;
}
