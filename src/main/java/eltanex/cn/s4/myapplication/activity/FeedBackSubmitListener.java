/*
 * Submit button handler for ActFeedBack. It trims the text in contentInput, and if anything is
 * left it records two analytics events and, when the network is connected, passes the text to
 * submitSuggestion. Otherwise it shows one of two toast messages.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import eltanex.cn.s4.myapplication.util.CommUtil;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

class FeedBackSubmitListener implements View.OnClickListener
{
    final ActFeedBack feedBackActivity;

    FeedBackSubmitListener(ActFeedBack activity)
    {
        feedBackActivity = activity;
    }

    @Override
    public void onClick(View view) {
        String suggestion = feedBackActivity.contentInput.getText().toString().trim();
        if (!StringUtil.isEmpty(suggestion)) {
            // Events are recorded before the connectivity check, so they count even when nothing
            // is sent.
            com.umeng.analytics.MobclickAgent.onEvent(feedBackActivity, "C_3_5_003");
            com.umeng.analytics.MobclickAgent.onEvent(feedBackActivity, "C_3_5_004");
            if (!CommUtil.isNetConnected()) {
                ToastUtils.showMessage("\u7F51\u7EDC\u672A\u8FDE\u63A5");
            } else {
                feedBackActivity.submitSuggestion(suggestion);
            }
        } else {
            ToastUtils.showMessage("\u610F\u89C1\u4E0D\u80FD\u4E3A\u7A7A");
        }
    }
}
