/*
 * Menu state listener for the HomeActivity ResideMenu; its open and close callbacks both have
 * empty bodies.
 */
package eltanex.cn.s4.myapplication.activity;

import eltanex.cn.s4.myapplication.view.ResideMenu;

class HomeResideMenuListener implements ResideMenu.MenuStateListener{
    final HomeActivity activity;
    HomeResideMenuListener(HomeActivity activity){
        this.activity =activity;
    }
    @Override
    public void onMenuOpened() {}
    @Override
    public void onMenuClosed() {}
}
