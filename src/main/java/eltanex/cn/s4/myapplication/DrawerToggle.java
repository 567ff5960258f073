/*
 * Drawer toggle that refreshes the host activity's options menu whenever the drawer opens or
 * closes. On the first manual open, it records that the user knows the drawer exists.
 */
package eltanex.cn.s4.myapplication;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {
    final NavigationDrawerFragment fragment;

    DrawerToggle(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout, int drawerImageRes,
            int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.fragment = fragment;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // After the fragment is detached, getActivity() returns null, so the menu refresh is
        // skipped.
        if (this.fragment.isAdded()) {
            this.fragment.getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        if (this.fragment.isAdded()) {
            if (!this.fragment.userLearnedDrawer) {
                // The user manually opened the drawer; store this flag to prevent auto-showing
                // the navigation drawer automatically in the future.
                this.fragment.userLearnedDrawer = true;
                SharedPreferences sp = PreferenceManager
                        .getDefaultSharedPreferences(this.fragment.getActivity());
                // The key must match NavigationDrawerFragment's PREF_USER_LEARNED_DRAWER, which
                // onCreate reads back so setUp stops opening the drawer on its own. apply() writes
                // the value asynchronously.
                sp.edit().putBoolean("navigation_drawer_learned", true).apply();
            }

            // The rebuilt menu shows the global actions while isDrawerOpen() is true.
            this.fragment.getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
        }
    }
}
