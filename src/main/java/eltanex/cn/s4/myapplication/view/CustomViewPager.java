/*
 * A ViewPager that leaves horizontal drags to any Slider or Switch under the finger instead of
 * turning the page.
 */
package eltanex.cn.s4.myapplication.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.rey.material.widget.Slider;
import com.rey.material.widget.Switch;

public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomViewPager(Context context) {
        super(context);
    }

    @Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		// Returning true marks the child as able to scroll, so the pager does not take the drag.
		// ViewPager calls canScroll with checkV false for itself and true for its children, so
		// only child controls qualify.
		return super.canScroll(v, checkV, dx, x, y)
				|| (checkV && isInteractiveControl(v));
	}

	protected boolean isInteractiveControl(View v) {
        if (v instanceof Slider || v instanceof Switch) {
            return true;
        }

		return false;
	}
}
