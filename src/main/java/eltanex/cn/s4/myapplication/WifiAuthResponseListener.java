/*
 * Handles the response to a Wi-Fi authentication request. The response is a Base64 string, which
 * is decoded, AES-decrypted and parsed as JSON. A status of 0 shows a "Wi-Fi authentication
 * complete" toast. Any other status logs the server's "msg" field.
 */
package eltanex.cn.s4.myapplication;

import android.util.Base64;

import com.android.volley.Response;

import eltanex.cn.s4.myapplication.util.AESCipher;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import in.srain.cube.util.CLog;

import org.json.JSONException;
import org.json.JSONObject;

class WifiAuthResponseListener implements Response.Listener<String> {
    final BaseApplication application;

    WifiAuthResponseListener(BaseApplication baseApplication) {
        this.application = baseApplication;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        // The decrypted bytes use the application's AES key.
        byte[] encrypted = Base64.decode(response.getBytes(), Base64.DEFAULT);
        byte[] bytes = AESCipher.decrypt(encrypted, this.application.aesKey);
        // Bytes are decoded with the platform's default charset.
        String json = new String(bytes);
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject != null) {
                // A missing "status" or "msg" key, or text that is not valid JSON, throws
                // JSONException. That is caught below, so no toast is shown.
                int status = jsonObject.getInt("status");
                if (status == 0) {
                    ToastUtils.showMessage("WIFI认证完成");
                    return;
                }
                String msg = jsonObject.getString("msg");
                CLog.e(BaseApplication.tag, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
