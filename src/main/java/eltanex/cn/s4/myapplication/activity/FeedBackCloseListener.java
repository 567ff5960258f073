/*
 * Click listener that closes the screen by finishing the ActFeedBack it was built with.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

class FeedBackCloseListener implements View.OnClickListener
{
    final ActFeedBack feedBackActivity;

    FeedBackCloseListener(ActFeedBack activity)
    {
        feedBackActivity = activity;
    }

    @Override
    public void onClick(View view) {
        feedBackActivity.finish();
    }
}
