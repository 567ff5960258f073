/*
 * Forwards a cancel of its CarNumDialog to that dialog's listener, and does nothing when no
 * listener is set.
 */
package eltanex.cn.s4.myapplication.view;

import android.content.DialogInterface;

class CarNumDialogCancelListener implements DialogInterface.OnCancelListener {
    final CarNumDialog dialog;

    CarNumDialogCancelListener(CarNumDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onCancelled();
        }
    }
}
