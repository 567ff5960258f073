/*
 * Handles the password reset reply. State 1 toasts that the change succeeded and finishes the
 * reset screen. Any other state toasts the server's message, or a generic failure text when that
 * message is empty.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;

import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ForgetPsdResponseListener implements Response.Listener<JSONObject>
{
    private final ActForgetPsd forgetPsd;

    ForgetPsdResponseListener(ActForgetPsd forgetPsd)
    {
        this.forgetPsd = forgetPsd;
    }

    @Override
    public void onResponse(JSONObject response)
    {
        handleForgetPsdResponse(response);
    }

    public void handleForgetPsdResponse(JSONObject response)
    {
        try
        {
            int state = response.getInt("state");
            if (state == 1)
            {
                ToastUtils.showMessage("修改成功");
                forgetPsd.finish();
            } else
            {
                // A missing "message" key throws JSONException here. The catch below takes it, so
                // no toast appears in that case.
                String error = response.getString("message");
                if (StringUtil.isEmpty(error))
                {
                    ToastUtils.showMessage("修改失败");
                } else
                {
                    ToastUtils.showMessage(error);
                }
            }
        } catch (JSONException e)
        {
            // Parse failures are only logged.
            e.printStackTrace();
        }
    }
}
