/*
 * Applies each animated value as the view's layout height, so the view grows or shrinks frame by
 * frame while the animation runs.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

class HeightAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
        final Object holder;
        final ViewGroup.LayoutParams layoutParams;
        final View view;

        HeightAnimatorUpdater(Object holder, ViewGroup.LayoutParams layoutParams, View view) {
            this.holder = holder;
            this.layoutParams = layoutParams;
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animated value must be a Float or the cast throws, and intValue truncates, so
            // 42.9 gives a height of 42.
            layoutParams.height = ((Float) animation.getAnimatedValue()).intValue();
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        }
    }
