/*
 * Handles the login server's JSON reply. The loading indicator is dismissed first; a state of 1
 * means success, so the data field is parsed with Gson into a UserModel, stored in
 * BaseApplication, the logged-in flag and username are saved to preferences, and loginSource
 * decides what happens next. Any other state shows the server's message.
 */
package eltanex.cn.s4.myapplication.Adapter;

import android.content.Intent;

import com.android.volley.Response;
import com.google.gson.Gson;

import eltanex.cn.s4.myapplication.BaseActionBarActivity;
import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.activity.HomeActivity;
import eltanex.cn.s4.myapplication.entity.UserModel;
import eltanex.cn.s4.myapplication.prefs.AppPrefs;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import in.srain.cube.util.CLog;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseListener implements Response.Listener<JSONObject> {
        /**
         * Held so that loginSource and the context can be read after the reply arrives.
         */
        final LoginAdapter adapter ;
        /**
         * The name as typed on the form; it is saved as the last username only on success.
         */
        final String userName;

        LoginResponseListener(LoginAdapter adapter_, String userName) {
            adapter = adapter_;
            this.userName = userName;
        }

        @Override
        public void onResponse(JSONObject response) {
            handleLoginResponse(response);
        }

        /**
         * Public so the parsing can be run without going through Volley; onResponse only delegates
         * here.
         */
        public void handleLoginResponse(JSONObject response) {
            // Runs before parsing so the indicator is cleared even when the JSON is malformed.
            adapter.dismissLoading();
            try {
                // Throws JSONException if state is missing or not an int, which jumps straight to
                // the catch with nothing saved.
                int state = response.getInt("state");
                CLog.i("---DATA----", response.toString());
                if (state == 1) {
                    ToastUtils.showMessage("登录成功");
                    String data = response.getString("data");
                    Gson gson = new Gson();
                    UserModel model = gson.fromJson(data, UserModel.class);
                    BaseApplication.setUserModel(model);
                    // The flag and saved username let the next launch treat the user as logged in
                    // and prefill the form.
                    AppPrefs.setLogin(true);
                    // 将用户名保存到本地
                    AppPrefs.savePref("username", userName);
                    //区分用户是通过哪里的“登录”进入的，取其相应的处理
                    if (adapter.loginSource == 1) {
                        // loginSource 1 opens the home screen and closes the login screen; the
                        // cast requires the context to be a BaseActionBarActivity.
                        adapter.context.startActivity(new Intent(adapter.context,
                                HomeActivity.class));
                        ((BaseActionBarActivity) adapter.context).finish();
                    } else if (adapter.loginSource == 0) {
                        // loginSource 0 broadcasts the init_color_b action with _type 1 and closes
                        // the screen without starting a new one. Any other loginSource saves the
                        // login but leaves the screen open.
                        Intent intent = new Intent();
                        intent.putExtra("_type", 1);
                        intent.setAction("com.eltanex.s4.init_color_b");
                        adapter.context.sendBroadcast(intent);// 发送广播
                        ((BaseActionBarActivity) adapter.context).finish();
                    }
                } else {
                    // Throws JSONException if message is absent, in which case no toast appears.
                    ToastUtils.showMessage(response.getString("message"));
                }
            } catch (JSONException e) {
                // The loading indicator was already dismissed, so a parse failure only leaves a
                // stack trace.
                e.printStackTrace();
            }
        }

    }
