/*
 * Volley error callback for feedback submission that shows a network-error toast and logs the
 * error.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import eltanex.cn.s4.myapplication.util.ToastUtils;

import in.srain.cube.util.CLog;

class FeedBackErrorListener implements Response.ErrorListener
{
    private final ActFeedBack feedBack;

    FeedBackErrorListener(ActFeedBack feedBack)
    {
        this.feedBack = feedBack;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        if (error != null)
        {
            ToastUtils.showMessage("网络异常");
            // Concatenating with "" makes a null error message log as the text "null" instead of
            // failing.
            CLog.e("VolleyError", error.getMessage() + "");
        }
    }
}
