/*
 * Click handler that wraps the activity's deleteDialog in a new DialogFragment and shows it
 * through the support fragment manager with a null tag.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import com.rey.material.app.DialogFragment;

class ShowImageDialogListener implements View.OnClickListener {

    final ActShowImage activity;

    ShowImageDialogListener(ActShowImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogFragment.newInstance(activity.deleteDialog).show(activity.getSupportFragmentManager(), null);
    }
}
