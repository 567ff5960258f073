/*
 * Handles the reply of the online violation search for ActWeiZDetailList. On state 1, the whole
 * reply is URL-encoded as UTF-8 and sent with the car id to updateViolationInfo, then parsed with
 * Gson into NetWzEntity only to decide whether to warn about an empty list. On any other state, it
 * saves today's date under queryDateKey once pageNo exceeds pageSize, then advances pageNo and
 * shows the server's msg or a default text.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;
import com.google.gson.Gson;

import eltanex.cn.s4.myapplication.entity.NetWzEntity;
import eltanex.cn.s4.myapplication.prefs.AppPrefs;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.TimeToUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import in.srain.cube.util.CLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索违章成功以后的回调方法
 */
class ViolationDetailResponseListener implements Response.Listener<JSONObject> {

    final ActWeiZDetailList activity;

    ViolationDetailResponseListener(ActWeiZDetailList activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleQueryResponse(response);
    }

    /**
     * 处理请求之后的结果
     */
    public void handleQueryResponse(JSONObject response) {
        try {
            CLog.e("getQueryCarViolationNet", response.toString());
            // A missing or non-numeric state throws JSONException, which the outer catch handles
            // by only printing the stack trace.
            int code = response.getInt("state");
            if (code == 1) {
                // 请求成功
                String resultData = response.toString();
                try {
                    // Encoding comes before parsing, so the reply is passed to updateViolationInfo
                    // even when its list turns out empty; UTF-8 is a charset Java must support, so
                    // this inner catch is not expected to run.
                    resultData = URLEncoder.encode(resultData, "UTF-8");
                    activity.updateViolationInfo(activity.carModel.getCarId(), resultData);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // 取到数据之后
                Gson gson = new Gson();
                NetWzEntity wzEntity = gson.fromJson(response.toString(), NetWzEntity.class);
                // The parsed entity is not stored anywhere; it only decides whether the
                // empty-result toast appears.
                if (wzEntity == null || wzEntity.getList().size() <= 0) {
                    // 没有获取到数据
                    ToastUtils.showMessage("暂无违章记录");
                }
            } else {
                //保存今天的查询日期
                if (activity.pageNo > activity.pageSize) {
                    // The check uses pageNo before the increment below; with pageSize 3 and pageNo
                    // 4, for example, the date is saved and pageNo then becomes 5.
                    AppPrefs.savePref(activity.queryDateKey, TimeToUtil.getSystemTimeSetFormat("yyyy-MM-dd"));
                }
                activity.pageNo++;
                String msg = "";
                try {
                    // msg is optional here: any exception from reading it is swallowed, and the
                    // default text is used instead.
                    msg = response.getString("msg");
                } catch (Exception e) {
                }
                if (StringUtil.isEmpty(msg)) {
                    msg = "暂无违章";
                }
                ToastUtils.showMessage("" + msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
