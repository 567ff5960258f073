/*
 * Handles the JSON response to a login request. On success it parses the "data" payload into an
 * S4Model and stores it on the application. It then broadcasts an action so receivers can update.
 * On failure it shows the server's message.
 */
package eltanex.cn.s4.myapplication;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;

import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class S4LoginResponseListener implements Response.Listener<JSONObject> {
    final BaseApplication application;

    S4LoginResponseListener(BaseApplication baseApplication) {
        this.application = baseApplication;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject response) {
        try {
            int state = response.getInt("state");
            // Only state 1 counts as success. Any other value takes the message branch.
            if (state == 1) {
                String data = response.getString("data");
                if (!StringUtil.isEmpty(data)) {
                    try {
                        S4Model s4Login = JSON.parseObject(data, S4Model.class);
                        if (s4Login != null) {
                            // The select type and model are set before the broadcast, so receivers
                            // already see the new model.
                            this.application.setSelectType(BaseApplication.Select_type.SELECT_TYPE_S4);
                            BaseApplication.setS4Model(s4Login);
                            Intent intent = new Intent();
                            intent.setAction("com.eltanex.s4.init_color_b");
                            this.application.sendBroadcast(intent);
                        }
                    } catch (Exception e) {
                    }
                }
            } else {
                // getString throws JSONException if "message" is missing. That case is caught
                // below and only the stack trace is printed.
                String msg = response.getString("message");
                if (!StringUtil.isEmpty(msg)) {
                    ToastUtils.showMessage(msg + "");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
