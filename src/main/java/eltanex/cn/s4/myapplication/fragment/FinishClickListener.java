/*
 * Records an analytics event and then finishes the activity that hosts the owner fragment.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final FraQkHelp_One owner;

    FinishClickListener(FraQkHelp_One owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        // The event is recorded before finish(), while getActivity() still returns the hosting
        // activity.
        com.umeng.analytics.MobclickAgent.onEvent(this.owner.getActivity(), "C_6_3_008");
        this.owner.getActivity().finish();
    }
}
