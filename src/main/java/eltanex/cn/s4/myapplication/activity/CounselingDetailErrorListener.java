/*
 * Volley error callback for the counseling detail request that only logs the error, so the screen
 * stays as it was; prefixing "" turns a null message into the text "null".
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.srain.cube.util.CLog;

class CounselingDetailErrorListener implements Response.ErrorListener
{
    final ActCounselingDetail detailActivity;

    CounselingDetailErrorListener(ActCounselingDetail activity)
    {
        detailActivity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CLog.e("VolleyError", "" + error.getMessage());
    }
}
