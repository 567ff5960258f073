/*
 * Opens a date-picker dialog built from the adapter's current dateDialogBuilder when the car
 * card's date field is tapped, and shows it through the hosting activity's support fragment
 * manager.
 */
package eltanex.cn.s4.myapplication.Adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.rey.material.app.DialogFragment;

class DatePickerClickListener implements View.OnClickListener {
        final MyCarAdapter adapter;

        DatePickerClickListener(MyCarAdapter adapter_) {
            adapter = adapter_;
        }

        @Override
        public void onClick(View v) {
            // Nothing opens until a car menu listener has been set. The cast requires the
            // adapter's context to be a FragmentActivity.
            if(adapter.carSelectListener != null){
                DialogFragment.newInstance(adapter.dateDialogBuilder)
                        .show(((FragmentActivity)adapter.context).getSupportFragmentManager(),null);
            }
        }
    }
