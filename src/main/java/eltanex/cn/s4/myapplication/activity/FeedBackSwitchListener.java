/*
 * Reacts to the feedback switch on ActFeedBack: each change records an analytics event for the new
 * position and sets infoText to tv_s4_feedback when checked or info_feedback_app when not.
 */
package eltanex.cn.s4.myapplication.activity;

import com.rey.material.widget.Switch;

import eltanex.cn.s4.myapplication.R;

class FeedBackSwitchListener implements Switch.OnCheckedChangeListener
{
    final ActFeedBack feedBackActivity;

    FeedBackSwitchListener(ActFeedBack activity)
    {
        feedBackActivity = activity;
    }

    @Override
    public void onCheckedChanged(Switch view, boolean checked) {
        if (checked) {
            com.umeng.analytics.MobclickAgent.onEvent(feedBackActivity, "C_3_5_002");
            feedBackActivity.infoText.setText(feedBackActivity.getString(R.string.tv_s4_feedback));
        } else {
            com.umeng.analytics.MobclickAgent.onEvent(feedBackActivity, "C_3_5_001");
            feedBackActivity.infoText.setText(feedBackActivity.getString(R.string.info_feedback_app));
        }
    }
}
