/*
 * Volley error callback for ActDayCarNum requests that only logs the error; prefixing "" turns a
 * null message into the text "null".
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.srain.cube.util.CLog;

class DayCarNumErrorListener implements Response.ErrorListener
{
    final ActDayCarNum dayCarNumActivity;

    DayCarNumErrorListener(ActDayCarNum activity)
    {
        dayCarNumActivity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CLog.e("VolleyError", "" + error.getMessage());
    }
}
