/*
 * Opens the owner's driver-points dialog, prefilled with the points left from the cached user
 * model, once login and network checks pass.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.view.View;
import android.widget.EditText;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.activity.ActLogin;
import eltanex.cn.s4.myapplication.prefs.AppPrefs;
import eltanex.cn.s4.myapplication.entity.UserModel;
import eltanex.cn.s4.myapplication.util.CommUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

class PointsEditClickListener implements View.OnClickListener {

    final FunctionFragment owner;

    PointsEditClickListener(FunctionFragment owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        // Not logged in sends the user to login, while logged in with no network only shows a
        // "network not connected" toast and leaves the dialog closed.
        if (AppPrefs.isLogin()) {
            if (!CommUtil.isNetConnected()) {
                ToastUtils.showMessage("网络未连接");
            } else {
                com.umeng.analytics.MobclickAgent.onEvent(this.owner.getActivity(), "C_3_002");
                UserModel userModel = BaseApplication.getUserModel();
                // With no user model the field is not set and keeps whatever text it held before.
                if (userModel != null) {
                    ((EditText) this.owner.pointDialogView.findViewById(R.id.et_point)).setText(userModel.getUserDriverPointsLeft() + "");
                }

                // Showing the dialog is the only step here, and PointsInputConfirmListener reads
                // the field when the user confirms.
                this.owner.pointDialog.show();
            }
        } else {
            this.owner.openActivity(ActLogin.class);
        }

    }
}
