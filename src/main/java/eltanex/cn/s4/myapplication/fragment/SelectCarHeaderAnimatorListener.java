/*
 * Restores a sticky-list header once its expand or collapse animation ends. The animation changes
 * the header's height; on end this listener sets visibility by direction and writes the full
 * height back. The other animator callbacks do nothing, so the restore happens only in
 * onAnimationEnd.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

class SelectCarHeaderAnimatorListener implements Animator.AnimatorListener {
    final Object holder;
    /**
     * Compared with ExpandableStickyListHeadersListView.ANIMATION_COLLAPSE; any other value leaves
     * the header visible at the end.
     */
    final int toCollapse;
    final View header;
    /**
     * The height written back at the end, so a later animation starts from the full size rather
     * than the animated one.
     */
    final int height;

    SelectCarHeaderAnimatorListener(Object holder, int toCollapse, View header, int height) {
        this.holder = holder;
        this.toCollapse = toCollapse;
        this.header = header;
        this.height = height;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // A collapsed header ends hidden; either way it gets back its full height for the next run.
        header.setVisibility(toCollapse == ExpandableStickyListHeadersListView.ANIMATION_COLLAPSE ? View.GONE : View.VISIBLE);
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
