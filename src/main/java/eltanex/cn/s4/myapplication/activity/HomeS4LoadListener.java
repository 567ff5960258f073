/*
 * Volley success callback that loads the selected 4S store. On state 1 it parses the "data" string
 * into an S4Model with fastjson, stores it in BaseApplication, sends the color-init broadcast and
 * refreshes the activity header; any other state toasts a non-empty server message.
 */
package eltanex.cn.s4.myapplication.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class HomeS4LoadListener implements Response.Listener{
    final HomeActivity activity;
    HomeS4LoadListener(HomeActivity activity){
        this.activity =activity;
    }
    @Override
    public void onResponse(Object obj) {
        handleS4Info((JSONObject) obj);
    }

    public void handleS4Info(JSONObject jsonObject) {
        try {
            int state = jsonObject.getInt("state");
            if (state == 1) {
                String s4Str = jsonObject.getString("data");
                if (!StringUtil.isEmpty(s4Str)) {
                    try {
                        S4Model dataS4Model = JSON.parseObject(s4Str, S4Model.class);
                        if (dataS4Model != null) {
                            // The model is set before the broadcast and refreshHeader run, so any
                            // read of BaseApplication.getS4Model during them returns the new
                            // value.
                            BaseApplication.setS4Model(dataS4Model);
                            Intent intent = new Intent("com.eltanex.s4.init_color_conseling");
                            activity.sendBroadcast(intent);

                            activity.refreshHeader();
                        }
                    } catch (Exception e) {

                    }
                }
            } else {
                String message = jsonObject.getString("message");
                if (!StringUtil.isEmpty(message)) {
                    ToastUtils.showMessage("" + message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
