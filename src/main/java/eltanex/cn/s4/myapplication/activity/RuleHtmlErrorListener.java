/*
 * Volley error callback tied to an ActRegist.HeaderVeiw form.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.srain.cube.util.CLog;

class RuleHtmlErrorListener implements Response.ErrorListener {
    ActRegist.HeaderVeiw form;

    RuleHtmlErrorListener(ActRegist.HeaderVeiw form) {
        this.form = form;
    }

    /**
     * The failure is only logged. Nothing is shown to the user and the form is left as it was.
     */
    public void onErrorResponse(VolleyError error) {
        // The empty-string prefix makes a null message log as the text null instead of passing
        // null to CLog.e.
        CLog.e("VolleyError", "" + error.getMessage());
    }
}
