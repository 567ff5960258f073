/*
 * Click listener that closes the counseling detail screen by finishing the ActCounselingDetail it
 * was built with.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

class CounselingDetailCloseListener implements View.OnClickListener
{
    final ActCounselingDetail detailActivity;

    CounselingDetailCloseListener(ActCounselingDetail activity)
    {
        detailActivity = activity;
    }

    @Override
    public void onClick(View view) {
        detailActivity.finish();
    }
}
