/*
 * Handles the JSON reply of the about-page request. On state 1 it saves a non-empty "data" HTML
 * string to the file cache and renders it into the about screen's text view. Any other state
 * toasts the server message. JSON errors are only logged, so a malformed reply leaves the screen
 * unchanged.
 */
package eltanex.cn.s4.myapplication.activity;

import android.text.Html;

import com.android.volley.Response;

import eltanex.cn.s4.myapplication.util.FileCache;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AboutResponseListener implements Response.Listener<JSONObject>
{
    private final ActAbout about;

    AboutResponseListener(ActAbout about)
    {
        this.about = about;
    }

    public void onResponse(JSONObject response)
    {
        handleAboutResponse(response);
    }

    public void handleAboutResponse(JSONObject response)
    {
        try
        {

            int state = response.getInt("state");

            if (state == 1)
            {
                // success
                String data = response.getString("data");
                if (!StringUtil.isEmpty(data))
                {
                    // The key is constant: "HTMLString_" plus 1 gives "HTMLString_1", so every
                    // response is saved under the same key.
                    String objectKey = "HTMLString_" + 1;
                    FileCache.saveObject(about, objectKey, data);
                    about.contentText.setText(Html.fromHtml(data));
                }
            } else
            {
                // fail
                // If "message" is missing, this throws and is caught, so no toast is shown.
                String message = response.getString("message");
                ToastUtils.showMessage("" + message);
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
