/*
 * Turns bracketed emotion codes in text into inline pictures. A static table pairs each code's
 * string resource with its drawable in a fixed index order, and three getters read it by index. On
 * the first replacement the table is resolved into a map from code text to drawable id.
 * replaceEmotions finds each "[...]" stretch and looks up the text inside the brackets. On a
 * match, where the stretch has no character style yet, it covers the whole stretch, brackets
 * included, with an ImageSpan.
 */
package com.baidu.beautyhunting.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ImageSpan;

import com.baidu.beautyhunting.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class EmotionUtil {

    /**
     * Pairs of {string resource id, drawable resource id}; the list index is the emotion index the
     * getters use.
     */
    private static ArrayList<int[]> emotions = new ArrayList<>();
    /**
     * Built lazily by replaceEmotions from the first caller's context and reused afterwards; keys
     * are the resolved code strings, not resource ids.
     */
    private static HashMap<String, Integer> emotionTexts = null;

    static {
        emotions.add(new int[] { R.string.e_001, R.drawable.e_001 });
        emotions.add(new int[] { R.string.e_002, R.drawable.e_002 });
        emotions.add(new int[] { R.string.e_003, R.drawable.e_003 });
        emotions.add(new int[] { R.string.e_004, R.drawable.e_004 });
        emotions.add(new int[] { R.string.e_005, R.drawable.e_005 });
        emotions.add(new int[] { R.string.e_006, R.drawable.e_006 });
        emotions.add(new int[] { R.string.e_007, R.drawable.e_007 });
        emotions.add(new int[] { R.string.e_008, R.drawable.e_008 });
        emotions.add(new int[] { R.string.e_009, R.drawable.e_009 });
        emotions.add(new int[] { R.string.e_010, R.drawable.e_010 });
        emotions.add(new int[] { R.string.e_011, R.drawable.e_011 });
        emotions.add(new int[] { R.string.e_012, R.drawable.e_012 });
        emotions.add(new int[] { R.string.e_013, R.drawable.e_013 });
        emotions.add(new int[] { R.string.e_014, R.drawable.e_014 });
        emotions.add(new int[] { R.string.e_015, R.drawable.e_015 });
        emotions.add(new int[] { R.string.e_016, R.drawable.e_016 });
        emotions.add(new int[] { R.string.e_017, R.drawable.e_017 });
        emotions.add(new int[] { R.string.e_018, R.drawable.e_018 });
        emotions.add(new int[] { R.string.e_019, R.drawable.e_019 });
        emotions.add(new int[] { R.string.e_020, R.drawable.e_020 });
        emotions.add(new int[] { R.string.e_021, R.drawable.e_021 });
        emotions.add(new int[] { R.string.e_022, R.drawable.e_022 });
        emotions.add(new int[] { R.string.e_023, R.drawable.e_023 });
        emotions.add(new int[] { R.string.e_024, R.drawable.e_024 });
        emotions.add(new int[] { R.string.e_025, R.drawable.e_025 });
        emotions.add(new int[] { R.string.e_026, R.drawable.e_026 });
        emotions.add(new int[] { R.string.e_027, R.drawable.e_027 });
        emotions.add(new int[] { R.string.e_028, R.drawable.e_028 });
        emotions.add(new int[] { R.string.e_029, R.drawable.e_029 });
        emotions.add(new int[] { R.string.e_030, R.drawable.e_030 });
        emotions.add(new int[] { R.string.e_031, R.drawable.e_031 });
        emotions.add(new int[] { R.string.e_032, R.drawable.e_032 });
        emotions.add(new int[] { R.string.e_033, R.drawable.e_033 });
        emotions.add(new int[] { R.string.e_034, R.drawable.e_034 });
        emotions.add(new int[] { R.string.e_035, R.drawable.e_035 });
        emotions.add(new int[] { R.string.e_037, R.drawable.e_037 });
        emotions.add(new int[] { R.string.e_038, R.drawable.e_038 });
        emotions.add(new int[] { R.string.e_039, R.drawable.e_039 });
        emotions.add(new int[] { R.string.e_040, R.drawable.e_040 });
        emotions.add(new int[] { R.string.e_041, R.drawable.e_041 });
        emotions.add(new int[] { R.string.e_043, R.drawable.e_043 });
        emotions.add(new int[] { R.string.e_044, R.drawable.e_044 });
        emotions.add(new int[] { R.string.e_045, R.drawable.e_045 });
        emotions.add(new int[] { R.string.e_046, R.drawable.e_046 });
        emotions.add(new int[] { R.string.e_047, R.drawable.e_047 });
        emotions.add(new int[] { R.string.e_048, R.drawable.e_048 });
        emotions.add(new int[] { R.string.e_049, R.drawable.e_049 });
        emotions.add(new int[] { R.string.e_050, R.drawable.e_050 });
        // Index order follows these add calls, not the resource numbering: e_036 sits after e_050.
        emotions.add(new int[] { R.string.e_036, R.drawable.e_036 });
        emotions.add(new int[] { R.string.e_051, R.drawable.e_051 });
        emotions.add(new int[] { R.string.e_052, R.drawable.e_052 });
        emotions.add(new int[] { R.string.e_053, R.drawable.e_053 });
        emotions.add(new int[] { R.string.e_054, R.drawable.e_054 });
        emotions.add(new int[] { R.string.e_055, R.drawable.e_055 });
    }

    /**
     * Returns two fewer than the entries in the table; with the 54 entries added above, that is
     * 52.
     */
    public static final int getEmotionCount() {
        return emotions.size() - 2;
    }

    /**
     * idx must be below emotions.size(), or ArrayList.get throws IndexOutOfBoundsException.
     */
    public static final int getEmotionText(int idx) {
        return emotions.get(idx)[0];
    }

    public static final int getEmotionDrawable(int idx) {
        return emotions.get(idx)[1];
    }

    /**
     * A null context or null or empty text is returned unchanged; otherwise the whole text is
     * scanned.
     */
    public static CharSequence replaceEmotions(Context context, CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return text;
        }
        return EmotionUtil.replaceEmotions(context, text, 0, text.length());
    }

    /**
     * Returns text unchanged unless start < end, end > 0, text is non-null and end is within its
     * length. Past these checks, end plays no part: the scan runs from start to the end of the
     * text.
     */
    public static CharSequence replaceEmotions(Context context, CharSequence text, int start, int end) {
        if (start < end && end > 0) {
            if ((text != null) && (end <= text.length())) {
                if (emotionTexts == null) {
                    emotionTexts = new HashMap<>();
                    Iterator<int[]> iterator = emotions.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        int[] emotionsArray = iterator.next();
                        // Resolved with this call's context; later calls with other contexts reuse
                        // these keys.
                        emotionTexts.put(context.getString(emotionsArray[0]),
                                Integer.valueOf(emotionsArray[1]));
                    }
                }
                String textString = text.toString();
                Spannable spannable;
                // A Spannable input is changed in place and returned; anything else is copied into
                // a SpannableStringBuilder so the spans have somewhere to go.
                if ((text instanceof Spannable)) {
                    spannable = (Spannable) text;
                } else {
                    spannable = new SpannableStringBuilder(text);
                }
                int emotionStartPosition = textString.indexOf("[", start);
                while (emotionStartPosition >= 0) {
                    // Searching from the "[" itself, a missing "]" gives -1, which ends the loop
                    // for this and every later "[".
                    int emotionEndPosition = textString.indexOf("]", emotionStartPosition);
                    if (emotionEndPosition <= emotionStartPosition) {
                        break;
                    }
                    // Any CharacterStyle already over the stretch, such as an ImageSpan from an
                    // earlier pass, makes it skipped, so a second run adds no second span.
                    CharacterStyle[] spans = spannable.getSpans(emotionStartPosition, emotionEndPosition + 1,
                            CharacterStyle.class);
                    if ((spans == null) || (spans.length <= 0)) {
                        // Example: "hi [abc] x" gives start 3, end 7 and name "abc", and a
                        // matching span covers 3 to 8. Nested "[a[b]" looks up "a[b".
                        String emotionName = textString.substring(emotionStartPosition + 1, emotionEndPosition);
                        Integer id = emotionTexts.get(emotionName);
                        if (id != null) {
                            Drawable drawable = context.getResources().getDrawable(id.intValue());
                            // Height is the drawable's own plus 2 pixels; the width is unchanged.
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), 2 + drawable.getIntrinsicHeight());
                            ImageSpan imgSpan = new ImageSpan(drawable, 0);
                            spannable.setSpan(imgSpan, emotionStartPosition, emotionEndPosition + 1, 33);
                        }
                    }
                    // The next search starts at the "]", so unknown codes are passed over without
                    // being rescanned.
                    emotionStartPosition = textString.indexOf("[", emotionEndPosition);
                }
                return spannable;
            }
        }
        return text;
    }
}
