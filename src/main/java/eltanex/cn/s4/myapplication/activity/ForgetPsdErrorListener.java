/*
 * Volley error callback for the password reset request that always shows a network-error toast and
 * logs the error message.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import eltanex.cn.s4.myapplication.util.ToastUtils;

import in.srain.cube.util.CLog;

class ForgetPsdErrorListener implements Response.ErrorListener
{
    private final ActForgetPsd forgetPsd;

    ForgetPsdErrorListener(ActForgetPsd forgetPsd)
    {
        this.forgetPsd = forgetPsd;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        ToastUtils.showMessage("网络异常");
        // The empty-string concatenation logs a null message as "null".
        CLog.e("VolleyError", error.getMessage() + "");
    }
}
