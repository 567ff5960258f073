/*
 * Parses the reply to the nearby-S4 list request and either fills the owner's adapter or switches
 * the owner to its empty state.
 */
package eltanex.cn.s4.myapplication.fragment;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;

import eltanex.cn.s4.myapplication.entity.S4Entity;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import in.srain.cube.util.CLog;

import org.json.JSONException;
import org.json.JSONObject;

class S4ListResponseListener implements Response.Listener {

    final Select4SFragment owner;

    S4ListResponseListener(Select4SFragment owner) {
        this.owner = owner;
    }

    public void onResponse(Object response) {
        this.handleS4List((JSONObject) response);
    }

    public void handleS4List(JSONObject object) {
        try {
            CLog.e("actionS4ListAroundMe", "" + object.toString());
            // Any state other than 1 shows the server's message as a toast and leaves the list as
            // it was.
            if (object.getInt("state") == 1) {
                // The whole reply is parsed again as an S4Entity.
                S4Entity entity = JSON.parseObject(object.toString(), S4Entity.class);
                // A missing entity or missing data shows the empty state only on page 1; on later
                // pages the rows already shown stay.
                if (entity == null) {
                    if (this.owner.pageIndex == 1) {
                        this.owner.showEmptyState(true);
                    }
                } else if (entity.getData() == null) {
                    if (this.owner.pageIndex == 1) {
                        this.owner.showEmptyState(true);
                    }
                } else if (entity.getData().size() > 0) {
                    // Any non-empty result hides the empty state and hands the rows to
                    // adapter.setS4List.
                    this.owner.showEmptyState(false);
                    this.owner.adapter.setS4List(entity.getData());
                } else if (entity.getData().size() == 0 && this.owner.pageIndex == 1) {
                    this.owner.showEmptyState(true);
                }
            } else {
                ToastUtils.showMessage("" + object.getString("message"));
            }

        } catch (JSONException e) {
            // A reply without a state key, or a failed state without a message, is only logged
            // here.
            e.printStackTrace();
        }
    }
}
