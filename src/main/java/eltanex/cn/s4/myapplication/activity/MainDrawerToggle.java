package eltanex.cn.s4.myapplication.activity;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;

class MainDrawerToggle extends com.rey.material.app.l.b {
    final MainActivity activity;
    MainDrawerToggle(MainActivity activity,int resourceId,ActionBarActivity hostActivity,Toolbar toolbar,DrawerLayout dl){
        super(resourceId,hostActivity,toolbar,dl);
        this.activity =activity;
    }
    @Override
    public void b() {
        // While pageNavigator.a() is nonzero, this calls a(0). Only at 0 does it call
        // drawerLayout.e(START).
        if (activity.pageNavigator.a() != 0)
            activity.pageNavigator.a(0);
        else
            activity.drawerLayout.e(GravityCompat.START);
    }

    @Override
    public boolean a() {
        // Reports true whenever pageNavigator.a() is nonzero, even if super says false.
        return super.a() || activity.pageNavigator.a() != 0;
    }

    @Override
    protected boolean c() {
        // Requires pageNavigator.a() to be 0 in addition to super.
        return super.c() && activity.pageNavigator.a() == 0;
    }
}
