package com.baidu.beautyhunting.media;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the comment counter in step with the text field.
 */
final class TextChangeListener implements TextWatcher {
  TextChangeListener(ImagePreviewActivity parent) {
    outer = parent;
  }

  @Override
  public final void afterTextChanged(Editable paramEditable) {}

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence,
                                      int paramInt1, int paramInt2,
                                      int paramInt3) {}

  /**
   * Recounts on every edit; the before and after callbacks do nothing.
   */
  @Override
  public final void onTextChanged(CharSequence paramCharSequence,
                                  int paramInt1, int paramInt2,
                                  int paramInt3) {
    outer.updateCommentCount();
  }

  final ImagePreviewActivity outer;
}
