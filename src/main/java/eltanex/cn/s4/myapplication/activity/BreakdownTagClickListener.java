/*
 * Handles a click on a breakdown tag. It logs an analytics event, reads the QaEntity stored as the
 * view's tag and hands it to ActBreakdown.showBreakdownThree.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import eltanex.cn.s4.myapplication.entity.QaEntity;

class BreakdownTagClickListener implements View.OnClickListener{
    final ActBreakdown breakdown;
    BreakdownTagClickListener(ActBreakdown breakdown){
        this.breakdown=breakdown;
    }
    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(breakdown, "C_6_2_003");
        QaEntity option = (QaEntity) view.getTag();
        // A view without a tag is ignored once the event has been logged.
        if(option!=null){
            breakdown.showBreakdownThree(option);
        }
    }
}
