/*
 * Uploads one image to the server's image URL as a Base64 string in a Volley POST, or sends an
 * empty value to delete it. doInBackground unpacks the task arguments, shrinks and encodes the
 * file, and hands off to the static upLoad, which builds the form fields and enqueues the request.
 * The result is shown as a toast and passed to an optional UpLoadListener.
 */
package eltanex.cn.s4.myapplication.util;

import android.os.AsyncTask;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.prefs.Base64Util;
import eltanex.cn.s4.myapplication.view.LoadingDialog;

import in.srain.cube.util.CLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 异步通过base64 的方式上传图片到服务器
 */
public class UploadMoreImageTaskBase64 extends AsyncTask<Object, Void, Void> {

    int total;
    ArrayList<String> error = new ArrayList<String>();
    private int type;
    private LoadingDialog mWaitingDialog;

    public UploadMoreImageTaskBase64() {
    }

    public UploadMoreImageTaskBase64(LoadingDialog mWaitingDialog) {
        this.mWaitingDialog = mWaitingDialog;
    }

    /**
     * Arguments must be, in order: type String, image File, carId String, UpLoadListener (may be
     * null); a different order fails the casts and fewer than four throws an index error.
     */
    @Override
    protected Void doInBackground(Object... arg) {
        File imgFile = (File) arg[1];
        String type = (String) arg[0];
        String carId = (String) arg[2];
        final UpLoadListener upLoadListener = (UpLoadListener) arg[3];
        if (imgFile.getPath().equals("")) {
            // 空内容表示删除图片
            upLoad(type, "", carId, upLoadListener);
        } else {
            // The image is loaded and scaled by CommUtil.getimage, compressed by compressBitmap,
            // then Base64-encoded.
            String base64 = Base64Util.encode(
                    CommUtil.compressBitmap(CommUtil.getimage(imgFile.getPath(), 150, 1000.0F, 800.0F)));
            upLoad(type, base64, carId, upLoadListener);
        }
        return null;
    }

    /**
     * When carId is set, its text is removed from type to form the field name: type "front123"
     * with carId "123" sends field "front" plus carId "123". The lock covers only building and
     * enqueuing; the response arrives later.
     */
    public static synchronized void upLoad(final String type, final String base64, String carId,
                                           final UpLoadListener upLoadListener) {
        Map<String, String> params = new HashMap<String, String>();
        if (!StringUtil.isEmpty(carId)) {
            params.put(type.replace(carId, ""), base64);
        } else {
            params.put(type, base64);
        }
        if (!StringUtil.isEmpty(carId)) {
            params.put("carId", carId);
        }

        NormalPostFileRequest request = new NormalPostFileRequest(BaseHttpUrl.getUrl(BaseHttpUrl.UploadImageString),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        try {
                            // Only state 1 counts as success; both branches pass the raw state and
                            // an empty message to the listener. A reply without "state" throws, is
                            // caught, and reaches no listener.
                            int state = response.getInt("state");
                            if (state == 1) {
                                if (StringUtil.isEmpty(base64)) {
                                    ToastUtils.showMessage("删除成功");
                                } else {
                                    ToastUtils.showMessage("保存成功");
                                }
                                if (upLoadListener != null) {
                                    upLoadListener.UpLoadResult(type, state, "");
                                }
                            } else {
                                if (StringUtil.isEmpty(base64)) {
                                    ToastUtils.showMessage("删除失败");
                                } else {
                                    ToastUtils.showMessage("保存失败");
                                }
                                if (upLoadListener != null) {
                                    upLoadListener.UpLoadResult(type, state, "");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {  // 异常返回
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtils.showMessage("网络异常");
                        if (error != null) {
                            CLog.e("VolleyError", "" + error.getMessage());
                            if (upLoadListener != null) {
                                upLoadListener.UpLoadResult(type, 0, "" + error.getMessage());
                            }
                        }
                    }
                }, params);
        BaseApplication.getVolleyQueue().add(request);
    }

    /**
     * type is the caller's original string, not the field name with carId stripped.
     */
    public interface UpLoadListener {
        void UpLoadResult(String type, int state, String message);
    }
}
