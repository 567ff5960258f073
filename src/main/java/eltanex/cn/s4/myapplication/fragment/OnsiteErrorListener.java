package eltanex.cn.s4.myapplication.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import eltanex.cn.s4.myapplication.util.ToastUtils;

import in.srain.cube.util.CLog;

class OnsiteErrorListener implements Response.ErrorListener {
        final FraOnsite fragment;

        OnsiteErrorListener(FraOnsite fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // A null error changes nothing and the loading indicator stays shown. Otherwise
            // loading is hidden before the toast.
            if (error != null) {
                fragment.hideLoading();
                ToastUtils.showMessage("网络异常");
                CLog.e("VolleyError", "" + error.getMessage());
            }
        }
    }
