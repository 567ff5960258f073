/*
 * Handles a tap on a category view: records an analytics event, then passes the view's
 * QaCategoryLEntity tag to ActBreakdown.showBreakdownTwo.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import eltanex.cn.s4.myapplication.entity.QaCategoryLEntity;

class BreakdownCategoryClickListener implements View.OnClickListener {

    final ActBreakdown activity;

    BreakdownCategoryClickListener(ActBreakdown activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "C_6_2_002");
        QaCategoryLEntity category = (QaCategoryLEntity) v.getTag();
        // A view without a tag gives null here, so only the analytics event is recorded.
        if (category != null) {
            activity.showBreakdownTwo(category);
        }
    }
}
