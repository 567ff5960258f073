/*
 * A LinearLayout that ignores the height its parent allows and measures itself to the full height
 * of its children.
 */
package eltanex.cn.s4.myapplication.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ExpandLinealayout extends LinearLayout {
	public ExpandLinealayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandLinealayout(Context context) {
		super(context);
	}

	public ExpandLinealayout(Context context, AttributeSet attrs,
                             int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	// Measure with an effectively unbounded height so all content is shown
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measureMode = MeasureSpec.AT_MOST;
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec's 30 size bits can hold. Used
		// with AT_MOST, it lets children take whatever height they need, and the incoming
		// heightMeasureSpec is discarded.
		int newHeight = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, measureMode);
		super.onMeasure(widthMeasureSpec, newHeight);
	}

}
