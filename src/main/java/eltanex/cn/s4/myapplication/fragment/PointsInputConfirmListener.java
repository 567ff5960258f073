/*
 * Checks the points typed into the owner's dialog and asks the owner to save them when they differ
 * from the cached value.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.view.View;
import android.widget.EditText;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

class PointsInputConfirmListener implements View.OnClickListener {

    final FunctionFragment owner;

    PointsInputConfirmListener(FunctionFragment owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        EditText pointInput = (EditText) this.owner.pointDialogView.findViewById(R.id.et_point);
        String text = pointInput.getText().toString().trim();
        // An empty entry only shows a toast and closes the dialog, and no update is sent.
        if (StringUtil.isEmpty(text)) {
            ToastUtils.showMessage("驾照分数不能为空");
            if (this.owner.pointDialog.isShowing()) {
                this.owner.pointDialog.dismiss();
            }

        } else {
            int points = Integer.valueOf(text).intValue();
            // Values above 12 are refused with a toast while the dialog stays open for a new
            // entry; for example, "13" is refused and "8" passes on.
            if (points > 12) {
                ToastUtils.showMessage("驾照分数不能大于12分");
            } else {
                // An update request goes out only when the value differs from the stored points,
                // or when no user model holds them. The dialog closes either way.
                if (BaseApplication.getUserModel() == null || points != BaseApplication.getUserModel().getUserDriverPointsLeft()) {
                    // For example, typing "8" when the cached user model holds 8 sends nothing and
                    // only closes the dialog.
                    this.owner.updatePoints(points);
                }

                if (this.owner.pointDialog.isShowing()) {
                    this.owner.pointDialog.dismiss();
                }

            }
        }
    }
}
