/*
 * Closes the owner's points dialog when it is clicked, and does nothing if the dialog is already
 * hidden.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final FunctionFragment owner;

    DismissDialogClickListener(FunctionFragment owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        // Checking isShowing first keeps dismiss from being called on a dialog that is not on
        // screen.
        if (this.owner.pointDialog.isShowing()) {
            this.owner.pointDialog.dismiss();
        }

    }
}
