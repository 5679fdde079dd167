package com.baidu.beautyhunting.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The chat input. Emotion codes such as "[name]" typed or inserted into it are shown as their
 * images; the text itself keeps the codes.
 */
public class EmotionEditText extends EditText {

    public EmotionEditText(Context context) {
        super(context);
    }

    public EmotionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmotionEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        Editable editable = getText();
        // Only the inserted part is scanned; spans are set on the Editable in place.
        if (lengthAfter > 0 && editable != null) {
            EmotionUtil.replaceEmotions(getContext(), editable, start, Math.min(editable.length(), start + lengthAfter));
        }
    }
}
