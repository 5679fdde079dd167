/*
 * Updates the comment count on every edit. onTextChanged receives the text after the change, so
 * updateCommentCount sees the new content; the other two hooks do nothing.
 */
package com.baidu.beautyhunting.media;

import android.text.Editable;
import android.text.TextWatcher;

final class TextChangeListener implements TextWatcher {
  TextChangeListener(ImagePreviewActivity parent) {
    outer = parent;
  }

  @Override
  public final void afterTextChanged(Editable s) {}

  @Override
  public final void beforeTextChanged(CharSequence s,
                                      int start, int count,
                                      int after) {}

  @Override
  public final void onTextChanged(CharSequence s,
                                  int start, int before,
                                  int count) {
    outer.updateCommentCount();
  }

  final ImagePreviewActivity outer;
}
