/*
 * Click handler shared by the new-record button and the list rows of the scratch list; the clicked
 * view's id picks which fragment opens.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.ScratchInfoModel;

import java.util.ArrayList;

class QkHelpScratchItemClickListener implements View.OnClickListener {
    final ActQkHelp help;

    QkHelpScratchItemClickListener(ActQkHelp help) {
        this.help = help;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.bt_new:
                MobclickAgent.onEvent(this.help, "C_6_1_1_002");
                // A fresh record gets empty contact and car-number lists before it is handed on,
                // so the fragment receives non-null lists to fill.
                ScratchInfoModel newModel = new ScratchInfoModel();
                newModel.setOtherSideContacts(new ArrayList());
                newModel.setOtherSideCarNumber(new ArrayList());
                this.help.showOnsiteFragment(newModel, 0, true, "initTab_3");
                break;
            case R.id.tv_content:
                MobclickAgent.onEvent(this.help, "C_6_1_1_003");
                // Rows carry their ScratchInfoModel as the view tag; the cast assumes the tag was
                // set to that type.
                ScratchInfoModel tagModel = (ScratchInfoModel)view.getTag();
                this.help.showOnsiteDetailFragment(tagModel, 1, true, "initTab_3");
            default:
        }
    }
}
