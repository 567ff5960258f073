/*
 * Mutable holder pairing a nineoldandroids ValueAnimator with a boolean flag, read and written
 * through plain getters and setters.
 */
package eltanex.cn.s4.myapplication.entity;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Pairs an animator with a first flag; the no-argument constructor leaves animator null and
 * isfirst false.
 */
public class AnimBean {
    private boolean isfirst;
    /**
     * Stored as given; the bean neither starts nor cancels the animator.
     */
    private ValueAnimator animator;

    public AnimBean(boolean isfirst, ValueAnimator animator) {
        this.isfirst = isfirst;
        this.animator = animator;
    }

    public AnimBean() {
    }

    public boolean isIsfirst() {
        return isfirst;
    }

    public void setIsfirst(boolean isfirst) {
        this.isfirst = isfirst;
    }

    public ValueAnimator getAnimator() {
        return animator;
    }

    public void setAnimator(ValueAnimator animator) {
        this.animator = animator;
    }
}
