/*
 * Moves the activity's content into a TouchDisableView inside this layout. It opens and closes by
 * animating that view's scale and horizontal shift over 250 ms. attachToActivity must run first,
 * because it is what places the content under this layout. The opened flag changes as soon as
 * openMenu or closeMenu is called. Every animation carries a MenuAnimatorListener. Menu views are
 * added beneath the content by showScrollViewInMenu and removed by removeScrollViewFromMenu.
 */
package eltanex.cn.s4.myapplication.view;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Slide-out side menu: put over the activity's content, it shrinks the content aside and shows the
 * menu view behind it.
 */
public class ResideMenu extends FrameLayout {

    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    /**
     * The activity's original content, and the view the animations scale and shift.
     */
    TouchDisableView activityView;
    View leftMenuScrollView;
    View rightMenuScrollView;
    View currentMenuScrollView;
    MenuStateListener menuListener;
    View.OnClickListener activityClickListener = new ResideMenuToggleListener(this);

    /**
     * Scale of the content while the menu is open; 0.5 shows it at half size.
     */
    private float scaleValue = 0.5f;
    /**
     * Flips as soon as openMenu or closeMenu is called, before the animation ends.
     */
    private boolean opened;
    private boolean canTouchOpen = true;
    private boolean shadowVisible = true;
    /**
     * The default -1 matches neither DIRECTION_LEFT nor DIRECTION_RIGHT, so no swipe direction
     * starts disabled.
     */
    private int disabledSwipeDirection = -1;

    public ResideMenu(Context context) {
        super(context);
        activityView = new TouchDisableView(context);
    }

    /**
     * Moves the activity's content into this menu and puts the menu in its place.
     */
    public void attachToActivity(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Child 0 of the decor view is the window's root content. It must be detached before being
        // added to a new parent, or addView throws.
        View content = decorView.getChildAt(0);
        decorView.removeViewAt(0);
        activityView.addView(content);
        addView(activityView);
        // Index 0 puts this menu where the content used to be.
        decorView.addView(this, 0);
    }

    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
    }

    public void setIsCanTouchOpen(boolean canTouchOpen) {
        this.canTouchOpen = canTouchOpen;
    }

    public void setShadowVisible(boolean shadowVisible) {
        this.shadowVisible = shadowVisible;
    }

    public void setSwipeDirectionDisable(int direction) {
        this.disabledSwipeDirection = direction;
    }

    /**
     * Any value other than DIRECTION_LEFT is treated as right.
     */
    public void setMenuView(View menuView, int direction) {
        if (direction == DIRECTION_LEFT) {
            leftMenuScrollView = menuView;
        } else {
            rightMenuScrollView = menuView;
        }
    }

    public void setMenuListener(MenuStateListener menuListener) {
        this.menuListener = menuListener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void openMenu(int direction) {
        // If no view was set for that side, currentMenuScrollView becomes null.
        currentMenuScrollView = direction == DIRECTION_LEFT ? leftMenuScrollView : rightMenuScrollView;
        opened = true;
        // The content keeps 40% of its width in view, on the side away from the menu.
        float shift = getWidth() * 0.6f * (direction == DIRECTION_LEFT ? 1 : -1);
        // For example, at a width of 1080 px, opening left moves the content 648 px right. Before
        // layout, getWidth is 0, so the content only scales.
        animateActivityView(scaleValue, shift);
    }

    public void closeMenu() {
        opened = false;
        animateActivityView(1.0f, 0);
    }

    /**
     * Only end values are given, so each animator starts from the property's current value;
     * closing in the middle of an open therefore runs back from where it stopped.
     */
    private void animateActivityView(float scale, float translationX) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(activityView, "scaleX", scale),
                ObjectAnimator.ofFloat(activityView, "scaleY", scale),
                ObjectAnimator.ofFloat(activityView, "translationX", translationX));
        animatorSet.setDuration(250);
        animatorSet.addListener(new MenuAnimatorListener(this));
        animatorSet.start();
    }

    void showScrollViewInMenu(View scrollView) {
        // Adding only a view with no parent keeps repeated calls from adding it twice, which would
        // throw.
        if (scrollView != null && scrollView.getParent() == null) {
            // Index 0 places the menu behind the content view.
            addView(scrollView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    void removeScrollViewFromMenu(View scrollView) {
        // Removing only when this layout is the parent ignores views that were never shown or are
        // already gone.
        if (scrollView != null && scrollView.getParent() == this) {
            removeView(scrollView);
        }
    }

    public interface MenuStateListener {
        void onMenuOpened();

        void onMenuClosed();
    }

    /**
     * Holds the activity's content; while the menu is open it takes every touch itself, so a tap
     * on the content closes the menu instead of reaching the content.
     */
    static class TouchDisableView extends FrameLayout {
        private boolean touchDisabled;

        TouchDisableView(Context context) {
            super(context);
        }

        void setTouchDisabled(boolean touchDisabled) {
            this.touchDisabled = touchDisabled;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // While false, touches reach the content's children as in a plain FrameLayout.
            return touchDisabled;
        }
    }
}
