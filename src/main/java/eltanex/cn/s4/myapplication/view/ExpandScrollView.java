/*
 * A ScrollView that throws away the parent's height limit and measures itself tall enough to show
 * all of its content.
 */
package eltanex.cn.s4.myapplication.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ExpandScrollView extends ScrollView {


	public ExpandScrollView(Context context) {
		super(context);
	}

	public ExpandScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	// Measure with an effectively unbounded height so all content is shown
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int measureMode = MeasureSpec.AT_MOST;
		// Integer.MAX_VALUE >> 2 fits the 30-bit size field of a MeasureSpec. Paired with AT_MOST,
		// it acts as an unbounded height cap.
		int newHeight = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				measureMode);

		super.onMeasure(widthMeasureSpec, newHeight);
	}
}
