/*
 * Handles the plate-search reply. On state 1 it parses the whole JSON into a CarEntity and passes
 * a non-empty data list to the search screen. Any other state shows the server's message in a
 * toast.
 */
package eltanex.cn.s4.myapplication.activity;

import com.alibaba.fastjson.JSON;

import eltanex.cn.s4.myapplication.entity.CarEntity;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索车牌
 */
class SearchCarnumResponseListener implements com.android.volley.Response.Listener<JSONObject> {
    final ActSearchCarnum searchCarnum;

    SearchCarnumResponseListener(ActSearchCarnum searchCarnum) {
        this.searchCarnum = searchCarnum;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject json) {
        try {
            int state = json.getInt("state");
            if (state == 1) {
                // The result is unused, but a missing data field throws JSONException here, which
                // lands in the catch and skips parsing.
                json.getString("data");
                CarEntity entity = JSON.parseObject(json.toString(), CarEntity.class);
                if (entity != null) {
                    // An empty list leaves the results already shown unchanged.
                    if (entity.getData().size() > 0) {
                        searchCarnum.refreshData(entity.getData());
                    }
                }
            } else {
                ToastUtils.showMessage(json.getString("message") + "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
