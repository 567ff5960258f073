package eltanex.cn.s4.myapplication.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that adds no behaviour of its own. init() has no body.
 */
public class EmptyLayout extends LinearLayout {

    /**
     * Chains down with null attributes and default style 0, so init() runs once.
     */
    public EmptyLayout(Context paramContext) {
        this(paramContext, null);
    }

    public EmptyLayout(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public EmptyLayout(Context paramContext, AttributeSet paramAttributeSet,
                       final int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.init();
    }

    @TargetApi(21)
    public EmptyLayout(Context paramContext, AttributeSet paramAttributeSet,
                       int paramInt, int paramInt2) {
        // This constructor does not go through the three-argument one, so init() is not called
        // from it.
        super(paramContext, paramAttributeSet, paramInt, paramInt2);
    }

    private void init() {
    }
}
