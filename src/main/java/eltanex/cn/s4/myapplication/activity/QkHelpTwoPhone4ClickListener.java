/*
 * Click handler that dials a store's fourth number, using an S4Model passed in at construction
 * rather than one read from the activity.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.util.CommUtil;
import eltanex.cn.s4.myapplication.util.StringUtil;

class QkHelpTwoPhone4ClickListener implements View.OnClickListener {
    final S4Model model;
    final ActQkHelp_Two two;

    QkHelpTwoPhone4ClickListener(ActQkHelp_Two two, S4Model model) {
        this.two = two;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        // Because the model is captured once, a later reassignment of the activity's model is not
        // seen; a null model or an empty number means no call.
        if(this.model != null) {
            if(!StringUtil.isEmpty(this.model.getS4PhoneNumber4())) {
                CommUtil.callPhone(this.two.getSupportFragmentManager(), this.two, this.model.getS4PhoneNumber4());
            }

        }
    }
}
