/*
 * Enum whose one constant supplies a fresh RecyclerView item animator that grows added items out
 * of their bottom centre.
 */
package eltanex.cn.s4.myapplication.entity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public enum AnimatorType {
    ScaleInBottom;

    public RecyclerView.ItemAnimator getAnimator() {
        return new ScaleInBottomAnimator();
    }

    static class ScaleInBottomAnimator extends DefaultItemAnimator {

        @Override
        public boolean animateAdd(RecyclerView.ViewHolder holder) {
            View view = holder.itemView;
            // The pivot sits at half the width and the full height; for example, a 200×80 view
            // scales around the point (100, 80).
            view.setPivotX(view.getWidth() / 2f);
            view.setPivotY(view.getHeight());
            view.setScaleX(0f);
            view.setScaleY(0f);
            view.animate().scaleX(1f).scaleY(1f).setDuration(getAddDuration()).start();
            return super.animateAdd(holder);
        }

        @Override
        public void endAnimation(RecyclerView.ViewHolder item) {
            super.endAnimation(item);
            // Forces the scale back to 1, so an interrupted add leaves no view shrunken.
            item.itemView.setScaleX(1f);
            item.itemView.setScaleY(1f);
        }
    }
}
