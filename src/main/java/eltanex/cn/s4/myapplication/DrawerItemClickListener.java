/*
 * Click listener that passes the tapped row of the navigation drawer list to the owning fragment.
 */
package eltanex.cn.s4.myapplication;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    final NavigationDrawerFragment fragment;

    DrawerItemClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // selectItem records the position, checks the row, closes the drawer and notifies the
        // activity's callbacks.
        this.fragment.selectItem(position);
    }
}
