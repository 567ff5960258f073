/*
 * Receives the user-rule HTML reply. On state 1, a non-empty data string is cached to file under
 * the key HTMLString_2 and kept in the form's htmlContent, which the rule dialog displays. Any
 * other state shows the server message as a toast.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;

import eltanex.cn.s4.myapplication.util.FileCache;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RuleHtmlResponseListener implements Response.Listener<JSONObject> {
    ActRegist.HeaderVeiw form;

    RuleHtmlResponseListener(ActRegist.HeaderVeiw form) {
        this.form = form;
    }

    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject response) {
        try {
            int state = response.getInt("state");
            if (state == 1) {
                String html = response.getString("data");
                // An empty data string leaves both the file cache and htmlContent at their earlier
                // values.
                if (!StringUtil.isEmpty(html)) {
                    FileCache.saveObject(this.form.activity, "HTMLString_2", html);
                    this.form.htmlContent = html;
                }
            } else {
                // A missing message makes getString throw JSONException, and the catch below only
                // prints it, so no toast appears.
                String errStr = response.getString("message");
                ToastUtils.showMessage("" + errStr);
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
    }
}
