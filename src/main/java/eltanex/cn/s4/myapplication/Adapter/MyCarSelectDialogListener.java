/*
 * Shows the adapter's current car info dialog when the help button is tapped, unless it is already
 * showing or has not been created yet.
 */
package eltanex.cn.s4.myapplication.Adapter;

import android.view.View;

class MyCarSelectDialogListener implements View.OnClickListener {
        final MyCarAdapter adapter;

        MyCarSelectDialogListener(MyCarAdapter adapter_) {
            adapter = adapter_;
        }

        @Override
        public void onClick(View v) {
            if(adapter.carInfoDialog != null){
                if(!adapter.carInfoDialog.isShowing()) {
                    adapter.carInfoDialog.show();
                }
            }
        }
    }
