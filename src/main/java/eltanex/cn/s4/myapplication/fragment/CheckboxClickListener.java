/*
 * Records whether the owner's rule checkbox is ticked into AppPrefs and then passes the click on
 * to the owner's click listener, so the saved choice is already stored when that listener runs.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.view.View;

import eltanex.cn.s4.myapplication.prefs.AppPrefs;

class CheckboxClickListener implements View.OnClickListener {

    final FraQkHelp_One owner;

    CheckboxClickListener(FraQkHelp_One owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        // With no listener set, nothing is saved or forwarded, and the tick state is left out of
        // the prefs.
        if (this.owner.clickListener != null) {
            if (this.owner.ruleCheck.isChecked()) {
                // An analytics event is recorded only when the box is ticked.
                com.umeng.analytics.MobclickAgent.onEvent(this.owner.getActivity(), "C_6_3_007");
                AppPrefs.setQkChecked(true);
            } else {
                AppPrefs.setQkChecked(false);
            }

            this.owner.clickListener.onClick(view);
        }
    }
}
