/*
 * Spinner listener that copies the chosen entry of items into ActYingjiInfo.bloodType.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import com.rey.material.widget.Spinner;

class YingjiSpinnerListener implements Spinner.OnItemSelectedListener {

    final ActYingjiInfo info;
    final String[] items;

    YingjiSpinnerListener(ActYingjiInfo info, String[] items) {
        this.info = info;
        this.items = items;
    }

    @Override
    public void onItemSelected(Spinner spinner, View view, int position, long id) {
        // position indexes items directly, so items must match the spinner's entries in both order
        // and count.
        info.bloodType = items[position];
    }
}
