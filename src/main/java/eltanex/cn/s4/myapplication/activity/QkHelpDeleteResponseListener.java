package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;

import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class QkHelpDeleteResponseListener implements Response.Listener {
    final ActQkHelp help;

    QkHelpDeleteResponseListener(ActQkHelp help) {
        this.help = help;
    }

    /**
     * State 1 shows a toast and goes back. Any other state shows the server message, or a fixed
     * fallback when it is empty. A missing field shows the fallback too.
     */
    public void handleDeleteResult(JSONObject response) {
        try {
            if(response.getInt("state") == 1) {
                ToastUtils.showMessage("删除成功");
                this.help.goBack();
            } else {
                String message = response.getString("message");
                if(StringUtil.isEmpty(message)) {
                    ToastUtils.showMessage("删除错误");
                } else {
                    ToastUtils.showMessage(message);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showMessage("删除错误");
        }
    }

    @Override
    public void onResponse(Object response) {
        // Expects a JSONObject. Any other response type throws ClassCastException.
        this.handleDeleteResult((JSONObject) response);
    }
}
