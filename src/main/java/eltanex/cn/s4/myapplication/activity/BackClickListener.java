/*
 * Closes the ActAbout screen it was built with whenever the clicked view is tapped.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener{
    final ActAbout about;

    BackClickListener(ActAbout about) {
        this.about = about;
    }

    @Override
    public void onClick(View view) {
        about.finish();

    }
}
