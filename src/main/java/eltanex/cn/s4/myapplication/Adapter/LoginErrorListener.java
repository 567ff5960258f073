/*
 * Handles a failed login request by dismissing the adapter's loading indicator, logging the Volley
 * error message and showing a network-error toast.
 */
package eltanex.cn.s4.myapplication.Adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import eltanex.cn.s4.myapplication.util.ToastUtils;

import in.srain.cube.util.CLog;

class LoginErrorListener implements Response.ErrorListener {
        final LoginAdapter adapter
                ;

        LoginErrorListener(LoginAdapter adapter_) {
            adapter =adapter_;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // All three steps sit inside the null check, so a null error leaves the loading
            // indicator showing.
            if(volleyError!=null){
                adapter.dismissLoading();
                CLog.e("VolleyError",""+volleyError.getMessage());
                ToastUtils.showMessage("网络异常");
            }
        }
    }
