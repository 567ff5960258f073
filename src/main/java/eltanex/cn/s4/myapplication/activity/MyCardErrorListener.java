/*
 * Volley error callback for the card screen's requests. It only logs a non-null error's message
 * under the tag "VolleyError" and shows nothing to the user.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.srain.cube.util.CLog;

class MyCardErrorListener implements Response.ErrorListener
{
    private final ActMyCard card;

    MyCardErrorListener(ActMyCard card)
    {
        this.card = card;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        if (error != null)
        {
            CLog.e("VolleyError", error.getMessage() + "");
        }
    }
}
