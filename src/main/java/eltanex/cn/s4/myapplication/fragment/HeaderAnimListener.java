package eltanex.cn.s4.myapplication.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;

class HeaderAnimListener implements Animator.AnimatorListener {
    final BreakdownTwo.HeaderAnimator holder;
    final int position;
    final View header;
    final int height;

    HeaderAnimListener(BreakdownTwo.HeaderAnimator holder, int position, View header, int height) {
        this.holder = holder;
        this.position = position;
        this.header = header;
        this.height = height;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        header.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams params = header.getLayoutParams();
        params.height = height;
        header.setLayoutParams(params);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
