/*
 * Drives the three-step reservation flow of ActYuYue from one submit button, branching on
 * activity.runType. Step one reads the form from fragmentOne, checks service type, vehicle number,
 * name and phone, may send changed details to the server, and then calls showSecondStep. Step two
 * needs a date and a time from fragmentTwo before it calls showThirdStep. Step three submits the
 * reservation with the activity's carModel and s4Model. The entered values are kept in ActYuYue's
 * static fields, which every instance of that activity shares.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.entity.UserModel;
import eltanex.cn.s4.myapplication.prefs.AppPrefs;
import eltanex.cn.s4.myapplication.util.CommUtil;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

class YuYueSubmitListener implements View.OnClickListener {

    final ActYuYue activity;

    YuYueSubmitListener(ActYuYue activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CommUtil.hitSoftInput(activity, true);
        // Each case ends with break, so one tap handles exactly one step.
        switch (activity.runType) {
            case RUN_TYPE_ONE:
                //检查输入是否正确
                ActYuYue.reserveTypeIndex = activity.fragmentOne.getReserveTypeIndex();
                ActYuYue.reserveName = activity.fragmentOne.getReserveName();
                ActYuYue.reservePhone = activity.fragmentOne.getReservePhone();
                ActYuYue.reserveExtra = activity.fragmentOne.getReserveExtra();
                ActYuYue.reserveContent = activity.fragmentOne.getReserveContent();

                // Empty content only logs an analytics event; it does not block the step.
                if (StringUtil.isEmpty(ActYuYue.reserveContent)) {
                    MobclickAgent.onEvent(activity, "C_6_4_1_1_007");
                }
                // -1 means no service type is selected. The checks run in order, and only the
                // first failure is shown.
                if (ActYuYue.reserveTypeIndex == -1) {
                    ToastUtils.showMessage("没有选择服务类型");
                } else if (!StringUtil.isEmpty(ActYuYue.reserveExtra) && !CommUtil.isCheckCarVm(ActYuYue.reserveExtra)) {
                    ToastUtils.showMessage("车架号不正确");
                } else {
                    if (!StringUtil.isEmpty(ActYuYue.reserveExtra)) {
                        //车架号不为空
                        MobclickAgent.onEvent(activity, "C_6_4_1_1_006");
                        // updateCarNumber runs only when the entry differs from the vehicle number
                        // stored in carModel. It runs before name and phone are checked, so it
                        // still happens when the step later fails on them.
                        if (!ActYuYue.reserveExtra.equals(activity.carModel.getCarVehicleNumber())) {
                            activity.updateCarNumber(ActYuYue.reserveExtra);
                        }
                    }
                    if (!StringUtil.isEmpty(ActYuYue.reserveName) && !StringUtil.isEmpty(ActYuYue.reservePhone)) {
                        // The phone is checked only for length: a 5-character entry is rejected,
                        // while 6 or more characters pass.
                        if (ActYuYue.reservePhone.length() < 6) {
                            ToastUtils.showMessage("号码不正确");
                        } else {
                            MobclickAgent.onEvent(activity, "C_6_4_1_1_005");
                            MobclickAgent.onEvent(activity, "C_6_4_1_1_004");
                            AppPrefs.savePref("yuyue_name", ActYuYue.reserveName);
                            AppPrefs.savePref("yuyue_phone", ActYuYue.reservePhone);
                            // 修改用户信息
                            UserModel model = BaseApplication.getUserModel();
                            // With no cached user, the profile update is skipped, but the flow
                            // still moves on to step two.
                            if (model != null) {
                                String userName = "";
                                String phone = "";
                                Map<String, String> paramMap = new HashMap<>();

                                // The contact name is sent when the profile has none or a
                                // different one; for example, a stored "A" and an entered "B" adds
                                // userContactName=B.
                                if (!StringUtil.isEmpty(model.getUserContactName())) {
                                    userName = model.getUserContactName();
                                    if (!userName.equals(ActYuYue.reserveName)) {
                                        paramMap.put("userContactName", ActYuYue.reserveName);
                                    }
                                } else {
                                    paramMap.put("userContactName", ActYuYue.reserveName);
                                }
                                // The phone is sent only when the profile already has a non-empty
                                // number that differs from the entry; an empty stored number adds
                                // nothing.
                                if (!StringUtil.isEmpty(model.getUserPhoneNumber())) {
                                    phone = model.getUserPhoneNumber();
                                    if (!phone.equals(ActYuYue.reservePhone)) {
                                        paramMap.put("userPhoneNumber", ActYuYue.reservePhone);
                                    }
                                }
                                // updateUserInfo is called only when at least one field changed,
                                // so no request is made when the profile already matches.
                                if (paramMap.size() > 0) {
                                    activity.updateUserInfo(paramMap);
                                }
                            }
                            MobclickAgent.onEvent(activity, "C_6_4_1_1_008");
                            // showSecondStep is called right after updateUserInfo, on the same
                            // tap.
                            activity.showSecondStep();
                        }
                    } else {
                        ToastUtils.showMessage("姓名和电话不能为空");
                    }
                }
                break;
            case RUN_TYPE_TWO:
                ActYuYue.reserveDate = activity.fragmentTwo.getReserveDate();
                ActYuYue.reserveTime = activity.fragmentTwo.getReserveTime();
                ActYuYue.reserveNote = activity.fragmentTwo.getReserveNote();

                // Only null counts as missing. The step advances once both date and time are set,
                // and the note is not checked.
                if (ActYuYue.reserveDate == null || ActYuYue.reserveTime == null) {
                    ToastUtils.showMessage("请选择时间和日期");
                } else {
                    MobclickAgent.onEvent(activity, "C_6_4_1_1_009");
                    MobclickAgent.onEvent(activity, "C_6_4_1_1_010");
                    MobclickAgent.onEvent(activity, "C_6_4_1_1_011");
                    activity.showThirdStep();
                }
                break;
            case RUN_TYPE_THREE:
                // If either model is null, the tap does nothing and the user gets no message.
                if (activity.carModel != null && activity.s4Model != null) {
                    MobclickAgent.onEvent(activity, "C_6_4_1_1_012");
                    activity.submitReservation(activity.carModel, activity.s4Model);
                }
                break;
        }
    }
}
