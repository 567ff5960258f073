/*
 * Handles the cancel button of CarNumDialog: when a callback is set it reports the cancellation,
 * then dismisses the dialog if it is still showing.
 */
package eltanex.cn.s4.myapplication.view;

import android.view.View;

class CarNumCancelListener implements View.OnClickListener {
   final CarNumDialog dialog;

   CarNumCancelListener(CarNumDialog dialog) {
      this.dialog = dialog;
   }

   public void onClick(View view) {
      if(this.dialog.listener != null) {
         this.dialog.listener.onCancelled();
         if(this.dialog.isShowing()) {
            this.dialog.dismiss();
         }
      }

   }
}
