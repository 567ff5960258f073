/*
 * Click listener that closes the phone page activity it was built with, whatever view was clicked.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

class ActPhonePageFinishClickListener implements View.OnClickListener {
    final ActPhonePage page;

    ActPhonePageFinishClickListener(ActPhonePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        this.page.finish();
    }
}
