/*
 * Click handler bound to one ScratchInfoModel at construction; each click logs an event and opens
 * the onsite fragment for that same record.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import eltanex.cn.s4.myapplication.entity.ScratchInfoModel;

class QkHelpScratchDetailClickListener implements View.OnClickListener {
    final ActQkHelp help;
    final ScratchInfoModel model;

    QkHelpScratchDetailClickListener(ActQkHelp help, ScratchInfoModel model) {
        this.help = help;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(this.help, "C_6_1_1_025");
        // Passes 1 with its own tag string, where the new-record button in the item listener
        // passes 0.
        this.help.showOnsiteFragment(this.model, 1, true, "initTab_3_Detail_Show");
    }
}
