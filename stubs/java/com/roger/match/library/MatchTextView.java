// Stand-in for the MatchTextView library (an animated text view): a plain TextView.
package com.roger.match.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MatchTextView extends TextView {

    public MatchTextView(Context context) {
        super(context);
    }

    public MatchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
