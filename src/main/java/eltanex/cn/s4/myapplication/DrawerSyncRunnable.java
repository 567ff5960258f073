/*
 * Runnable that syncs the drawer toggle's indicator with whether the drawer is open.
 */
package eltanex.cn.s4.myapplication;

class DrawerSyncRunnable implements Runnable {
    final NavigationDrawerFragment fragment;

    DrawerSyncRunnable(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // setUp assigns drawerToggle before posting this runnable, so the field is set when it
        // runs.
        this.fragment.drawerToggle.syncState();
    }
}
