/*
 * Returns the text as a new SpannableStringBuilder, turning null into an empty string.
 */
package eltanex.cn.s4.myapplication.util;

import android.content.Context;
import android.text.SpannableStringBuilder;

/**
 * The app ships no smiley images, so the text comes back with no image spans.
 */
public class SmileyParser {
    public SmileyParser(Context context) {
    }

    public CharSequence replace(CharSequence text) {
        return new SpannableStringBuilder(StringUtil.getDefultString(text));
    }
}
