/*
 * Date-picker builder tied to one MyCarAdapter row. On confirm it formats the chosen date as
 * yyyy-MM-dd, writes it into that row's date text and reports it to the adapter's
 * carSelectListener under MENU_SELECT_CARDATE.
 */
package eltanex.cn.s4.myapplication.Adapter;

import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.DialogFragment;

import eltanex.cn.s4.myapplication.activity.ActSelectMyCar;

import java.text.SimpleDateFormat;
import java.util.Locale;

class MyCarDateBuilder extends DatePickerDialog.Builder {

    final MyCarAdapter adapter;
    final MyCarAdapter.MyCarViewHolder holder;
    MyCarDateBuilder(MyCarAdapter adapter, int resId, MyCarAdapter.MyCarViewHolder holder) {
        super(resId);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onPositiveActionClicked(DialogFragment fragment) {
        String date = getSelectedDate(fragment);
        // The row text updates even when no listener is set.
        holder.carDateText.setText(date);
        if (adapter.carSelectListener != null)
            adapter.carSelectListener.onMenuSelected(ActSelectMyCar.MyCarMenu.MENU_SELECT_CARDATE, date);
        // The superclass is called last, after the date has been read and reported.
        super.onPositiveActionClicked(fragment);
    }

    @Override
    public void onNegativeActionClicked(DialogFragment fragment) {
        super.onNegativeActionClicked(fragment);
    }

    private String getSelectedDate(DialogFragment fragment) {
        DatePickerDialog dialog = (DatePickerDialog) fragment.getDialog();

        // Month and day are zero-padded, so the result is always ten characters.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return dialog.getFormattedDate(format);
    }
}
