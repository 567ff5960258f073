/*
 * Handles the feedback submission reply. State 1 toasts success and finishes the feedback screen.
 * Any other state toasts the server's message, or a generic failure text when that message is
 * empty.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;

import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class FeedBackResponseListener implements Response.Listener<JSONObject>
{
    private final ActFeedBack feedBack;

    FeedBackResponseListener(ActFeedBack feedBack)
    {
        this.feedBack = feedBack;
    }

    @Override
    public void onResponse(JSONObject response)
    {
        handleFeedBackResponse(response);
    }

    public void handleFeedBackResponse(JSONObject response)
    {
        try
        {
            int state = response.getInt("state");
            if (state == 1)
            {
                ToastUtils.showMessage("提交成功");
                feedBack.finish();
            } else
            {
                // getString throws if "message" is absent, so that case goes to the catch and no
                // toast is shown.
                String error = response.getString("message");
                if (StringUtil.isEmpty(error))
                {
                    ToastUtils.showMessage("提交失败");
                } else
                {
                    ToastUtils.showMessage(error);
                }
            }
        } catch (JSONException e)
        {
            // Malformed replies are only logged, and the screen stays open.
            e.printStackTrace();
        }
    }
}
