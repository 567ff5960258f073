// Stand-in for the jasonfry SwipeView: a horizontal scroller whose pages (children of one LinearLayout) snap one page per swipe.
package uk.co.jasonfry.android.tools.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class SwipeView extends HorizontalScrollView {

    public interface OnPageChangedListener {
        void onPageChanged(int from, int to);
    }

    private LinearLayout container;
    private int pageWidth;
    private int currentPage;
    private float downX;
    private OnPageChangedListener onPageChangedListener;

    public SwipeView(Context context) {
        super(context);
        init(context);
    }

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setHorizontalScrollBarEnabled(false);
        pageWidth = context.getResources().getDisplayMetrics().widthPixels;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        super.addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public int setPageWidth(int pageWidth) {
        this.pageWidth = pageWidth;
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return (width - pageWidth) / 2;
    }

    @Override
    public void addView(View page) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pageWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        if (page.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) page.getLayoutParams();
            params.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
        }
        container.addView(page, params);
    }

    public ViewGroup getChildContainer() {
        return container;
    }

    public int getPageCount() {
        return container.getChildCount();
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        onPageChangedListener = listener;
    }

    @Override
    public void fling(int velocityX) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        boolean handled = super.dispatchTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            float moved = downX - event.getX();
            int target = currentPage;
            if (moved > pageWidth / 4f) {
                target = Math.min(currentPage + 1, getPageCount() - 1);
            } else if (moved < -pageWidth / 4f) {
                target = Math.max(currentPage - 1, 0);
            }
            snapToPage(target);
        }
        return handled;
    }

    private void snapToPage(int page) {
        smoothScrollTo(page * pageWidth, 0);
        if (page != currentPage) {
            int from = currentPage;
            currentPage = page;
            if (onPageChangedListener != null) {
                onPageChangedListener.onPageChanged(from, page);
            }
        }
    }
}
