/*
 * Callback for VideoLibChecker's asynchronous check; CpuTypeCallback.onComplete calls exactly one
 * of the two methods per query.
 */
package com.baidu.beautyhunting.media;

public interface VideoLibListener {
  void onSuccess();
  void onFailure();
}
