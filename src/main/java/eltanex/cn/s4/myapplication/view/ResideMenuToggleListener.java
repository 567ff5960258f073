/*
 * Click handler for ResideMenu that closes the menu when it is open. A click while the menu is
 * closed does nothing.
 */
package eltanex.cn.s4.myapplication.view;

import android.view.View;

class ResideMenuToggleListener implements View.OnClickListener {
   final ResideMenu menu;

   ResideMenuToggleListener(ResideMenu menu) {
      this.menu = menu;
   }

   @Override
   public void onClick(View view) {
      if(this.menu.isOpened()) {
         this.menu.closeMenu();
      }

   }
}
