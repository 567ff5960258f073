/*
 * Handles the server reply to a driver-points update for the value captured when the request was
 * built.
 */
package eltanex.cn.s4.myapplication.fragment;

import com.android.volley.Response;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.entity.PointEnum;
import eltanex.cn.s4.myapplication.entity.UserModel;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PointsUpdateResponseListener implements Response.Listener {

    final FunctionFragment owner;
    /**
     * These are the points that were sent with the request, and they are written to the cached
     * user model on success.
     */
    final int points;

    PointsUpdateResponseListener(FunctionFragment owner, int points) {
        this.owner = owner;
        this.points = points;
    }

    public void onResponse(Object response) {
        this.handleUpdateResponse((JSONObject) response);
    }

    public void handleUpdateResponse(JSONObject object) {
        // The loading indicator is hidden before parsing, so it is gone whatever the reply holds.
        this.owner.hideLoading();

        try {
            // A state of 1 means success, and any other state shows the server's message text
            // instead.
            if (object.getInt("state") == 1) {
                ToastUtils.showMessage("修改成功");
                UserModel userModel = BaseApplication.getUserModel();
                userModel.setUserDriverPointsLeft(this.points);
                // Stores the changed model back so later reads of getUserModel see the new points.
                BaseApplication.setUserModel(userModel);
                // The icon is picked by PointEnum.getRid from the new points value.
                this.owner.xianxingIcon.setBackgroundResource(PointEnum.getRid(this.points));
            } else {
                ToastUtils.showMessage("" + object.getString("message"));
            }

        } catch (JSONException e) {
            // A reply without the expected keys lands here, and hiding the loading indicator again
            // leaves the screen as before.
            this.owner.hideLoading();
            e.printStackTrace();
        }
    }
}
