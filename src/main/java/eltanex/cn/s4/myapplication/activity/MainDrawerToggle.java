package eltanex.cn.s4.myapplication.activity;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;

class MainDrawerToggle extends com.rey.material.app.ToolbarManager.BaseNavigationManager {
    final MainActivity activity;
    MainDrawerToggle(MainActivity activity,int resourceId,ActionBarActivity hostActivity,Toolbar toolbar,DrawerLayout dl){
        super(resourceId,hostActivity,toolbar,dl);
        this.activity =activity;
    }
    @Override
    public void onNavigationClick() {
        // While the toolbar group is nonzero, this resets it to 0. Only at 0 does it open the
        // drawer.
        if (activity.toolbarManager.getCurrentGroup() != 0)
            activity.toolbarManager.setCurrentGroup(0);
        else
            activity.drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public boolean isBackState() {
        // Reports true whenever the toolbar group is nonzero, even if super says false.
        return super.isBackState() || activity.toolbarManager.getCurrentGroup() != 0;
    }

    @Override
    protected boolean shouldSyncDrawerSlidingProgress() {
        // Requires the toolbar group to be 0 in addition to super.
        return super.shouldSyncDrawerSlidingProgress() && activity.toolbarManager.getCurrentGroup() == 0;
    }
}
