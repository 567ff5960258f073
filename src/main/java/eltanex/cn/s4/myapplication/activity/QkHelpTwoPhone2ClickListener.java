/*
 * Click handler that dials the second number from the ActQkHelp_Two activity's s4Model, logging no
 * analytics event.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import eltanex.cn.s4.myapplication.util.CommUtil;
import eltanex.cn.s4.myapplication.util.StringUtil;

class QkHelpTwoPhone2ClickListener implements View.OnClickListener {
    final ActQkHelp_Two two;

    QkHelpTwoPhone2ClickListener(ActQkHelp_Two two) {
        this.two = two;
    }

    @Override
    public void onClick(View view) {
        // The model is read at click time, so if it is null or its number is empty then, the click
        // is a no-op.
        if(this.two.s4Model != null) {
            if(!StringUtil.isEmpty(this.two.s4Model.getS4PhoneNumber2())) {
                CommUtil.callPhone(this.two.getSupportFragmentManager(), this.two, this.two.s4Model.getS4PhoneNumber2());
            }

        }
    }
}
