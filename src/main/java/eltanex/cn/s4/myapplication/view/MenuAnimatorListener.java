/*
 * Reacts to the start and end of ResideMenu's open/close animation. It keeps the content view's
 * touch handling and the menu scroll views in step with whether the menu is open, and tells the
 * menu's listener when it has opened or closed.
 */
package eltanex.cn.s4.myapplication.view;

import com.nineoldandroids.animation.Animator;

class MenuAnimatorListener implements Animator.AnimatorListener {
   final ResideMenu menu;

   MenuAnimatorListener(ResideMenu menu) {
      this.menu = menu;
   }

   @Override
   public void onAnimationCancel(Animator animator) {
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      // When opening finishes, touches on the content view are disabled and a click on it goes to
      // activityClickListener. When closing finishes, touch is restored and both menu scroll views
      // are removed.
      if(this.menu.isOpened()) {
         this.menu.activityView.setTouchDisabled(true);
         this.menu.activityView.setOnClickListener(this.menu.activityClickListener);
      } else {
         this.menu.activityView.setTouchDisabled(false);
         this.menu.activityView.setOnClickListener(null);
         this.menu.removeScrollViewFromMenu(this.menu.leftMenuScrollView);
         this.menu.removeScrollViewFromMenu(this.menu.rightMenuScrollView);
         if(this.menu.menuListener != null) {
            this.menu.menuListener.onMenuClosed();
         }
      }

   }

   @Override
   public void onAnimationRepeat(Animator animator) {
   }

   @Override
   public void onAnimationStart(Animator animator) {
      // The current menu's scroll view is shown as soon as an opening animation starts, so it is
      // in place while the menu slides in.
      if(this.menu.isOpened()) {
         this.menu.showScrollViewInMenu(this.menu.currentMenuScrollView);
         if(this.menu.menuListener != null) {
            this.menu.menuListener.onMenuOpened();
         }
      }

   }
}
