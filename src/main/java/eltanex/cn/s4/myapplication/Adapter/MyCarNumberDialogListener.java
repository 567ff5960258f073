/*
 * Opens the adapter's current car number dialog when the number field is tapped and fills it with
 * the stored car number if there is one.
 */
package eltanex.cn.s4.myapplication.Adapter;

import android.view.View;

import eltanex.cn.s4.myapplication.util.StringUtil;

class MyCarNumberDialogListener implements View.OnClickListener {
        final MyCarAdapter adapter;

        MyCarNumberDialogListener(MyCarAdapter adapter_) {
            adapter = adapter_;
        }

        @Override
        public void onClick(View v) {
            // Does nothing before the first bind creates the dialog, or while it is already
            // showing.
            if(adapter.carEditDialog != null){
                if(!adapter.carEditDialog.isShowing()) {
                    adapter.carEditDialog.show();
                    // The number is set after show, and only when carModel has a non-empty number.
                    if(adapter.carModel != null && !StringUtil.isEmpty(adapter.carModel.getCarNumber())){
                        adapter.carEditDialog.setCarNumber(adapter.carModel.getCarNumber());
                    }
                }
            }
        }
    }
