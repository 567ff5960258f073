/*
 * Forwards each remaining-character count that the EditTextG field reports to
 * ActFeedBack.showCount.
 */
package eltanex.cn.s4.myapplication.activity;

import eltanex.cn.s4.myapplication.view.EditTextG.OnMaxTextListener;

class FeedBackTextListener implements OnMaxTextListener
{
    final ActFeedBack feedBackActivity;

    FeedBackTextListener(ActFeedBack activity)
    {
        feedBackActivity = activity;
    }

    @Override
    public void onRemainingCount(int count) {
        feedBackActivity.showCount(count);
    }
}
