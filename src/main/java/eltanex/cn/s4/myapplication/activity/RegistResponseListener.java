/*
 * Volley success listener for registration: it casts each response to a JSONObject and turns the
 * server's state into either a stored login or an error toast. On success the user is kept in
 * BaseApplication and the prefs login flag is set before the screen is closed.
 */
package eltanex.cn.s4.myapplication.activity;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.google.gson.Gson;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.entity.UserModel;
import eltanex.cn.s4.myapplication.prefs.AppPrefs;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RegistResponseListener implements Response.Listener {
    final ActRegist regist;

    RegistResponseListener(ActRegist regist) {
        this.regist = regist;
    }

    /**
     * On state 1, the data field is parsed into a UserModel, stored app-wide, and the login flag
     * is set before the screen closes with RESULT_OK.
     */
    public void handleRegistResult(JSONObject jsonObject) {
        try {
            if(jsonObject.getInt("state") == 1) {
                String data = jsonObject.getString("data");
                UserModel user = new Gson().fromJson(data, UserModel.class);
                BaseApplication.setUserModel(user);
                AppPrefs.setLogin(true);
                // Both branches set RESULT_OK; only when fromType is not 1 is a broadcast with a
                // fixed action sent before closing.
                if(this.regist.fromType == 1) {
                    this.regist.setResult(Activity.RESULT_OK);
                    this.regist.finish();
                } else {
                    this.regist.setResult(Activity.RESULT_OK);
                    Intent intent = new Intent();
                    intent.setAction("com.eltanex.s4.init_color_b");
                    this.regist.sendBroadcast(intent);
                    this.regist.finish();
                }

                // finish() does not stop this method, so the success toast still shows after the
                // screen is asked to close.
                ToastUtils.showMessage("注册成功");
            } else {
                String message = jsonObject.getString("message");
                if(!StringUtil.isEmpty(message)) {
                    ToastUtils.showMessage(message);
                } else {
                    ToastUtils.showMessage("注册失败");
                }
            }
        } catch (JSONException e) {
            // A missing field or malformed JSON is only printed, so the user gets no toast in that
            // case.
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Object response) {
        this.handleRegistResult((JSONObject) response);
    }
}
