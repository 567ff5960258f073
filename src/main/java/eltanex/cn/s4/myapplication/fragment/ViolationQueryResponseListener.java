/*
 * Parses the traffic-violation reply, totals count, points and fines separately for new and
 * unsettled violations, and writes the totals to the owner's four labels. The totals are kept in
 * static fields of FunctionFragment, so they outlive this listener and are shared by every
 * FunctionFragment instance. A state other than 1 shows the server's message and leaves both the
 * counters and the labels as they were.
 */
package eltanex.cn.s4.myapplication.fragment;

import com.android.volley.Response;
import com.google.gson.Gson;

import eltanex.cn.s4.myapplication.entity.CarViolationEntity;
import eltanex.cn.s4.myapplication.entity.CarViolationModel;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import in.srain.cube.util.CLog;

import org.json.JSONException;
import org.json.JSONObject;

class ViolationQueryResponseListener implements Response.Listener {

    final FunctionFragment owner;

    ViolationQueryResponseListener(FunctionFragment owner) {
        this.owner = owner;
    }

    public void onResponse(Object response) {
        this.handleViolationResponse((JSONObject) response);
    }

    public void handleViolationResponse(JSONObject object) {
        try {
            // Reading state first means a reply without it throws at once and is only logged by
            // the catch below.
            int state = object.getInt("state");
            CLog.i("getQueryCarViolation", "" + object.toString());
            if (state == 1) {
                Gson gson = new Gson();
                // The reply is parsed again with Gson into CarViolationEntity.
                CarViolationEntity entity = gson.fromJson(object.toString(), CarViolationEntity.class);
                // Counters are reset on every reply, so an empty list shows zero totals.
                if (entity != null && entity.getData() != null) {
                    FunctionFragment.peccancyNewCount = 0;
                    FunctionFragment.peccancyUnsettledCount = 0;
                    FunctionFragment.peccancyUnsettledPoints = 0;
                    FunctionFragment.peccancyUnsettledFines = 0;
                    FunctionFragment.peccancyNewFines = 0;
                    FunctionFragment.peccancyNewPoints = 0;

                    for (CarViolationModel model : entity.getData()) {
                        // Status 1 counts as unsettled and status 0 as new, while any other status
                        // is left out of every total.
                        if (model.getViolationStatus() == 1) {
                            ++FunctionFragment.peccancyUnsettledCount;
                            FunctionFragment.peccancyUnsettledPoints += model.getFinePoints();
                            // Fines are added as floating-point values and cut to int on each
                            // step; for example, 100 plus 50.5 gives 150, so fractions are lost
                            // item by item.
                            FunctionFragment.peccancyUnsettledFines = (int) ((float) FunctionFragment.peccancyUnsettledFines + model.getFines());
                        } else if (model.getViolationStatus() == 0) {
                            ++FunctionFragment.peccancyNewCount;
                            FunctionFragment.peccancyNewFines = (int) ((float) FunctionFragment.peccancyNewFines + model.getFines());
                            // For example, two new violations of 3 points and 200 in fines each
                            // give a count of 2, 6 points and 400 in fines.
                            FunctionFragment.peccancyNewPoints += model.getFinePoints();
                        }
                    }

                    // The counts go in the value labels and the points and fines go in the info
                    // labels, in "total X points, fine Y" wording.
                    this.owner.peccancyUnsettledValue.setText("" + FunctionFragment.peccancyUnsettledCount);
                    this.owner.peccancyNewValue.setText("" + FunctionFragment.peccancyNewCount);
                    this.owner.peccancyNewValueInfo.setText("新违章共扣" + FunctionFragment.peccancyNewPoints + "分，罚款" + FunctionFragment.peccancyNewFines + "元");
                    this.owner.peccancyUnsettledValueInfo.setText("未处理违章共扣" + FunctionFragment.peccancyUnsettledPoints + "分，罚款" + FunctionFragment.peccancyUnsettledFines + "元");
                }
            } else {
                String message = object.getString("message");
                // An empty or missing-content message shows no toast at all.
                if (!StringUtil.isEmpty(message)) {
                    ToastUtils.showMessage("" + message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
