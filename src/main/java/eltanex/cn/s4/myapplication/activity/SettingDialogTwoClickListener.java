/*
 * Click handler that logs its own analytics event and shows the dialog built from the stored
 * Builder. Each click wraps it in a fresh DialogFragment, shown without a tag.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;

class SettingDialogTwoClickListener implements View.OnClickListener {
    final ActSeting seting;
    final Dialog.Builder builder;

    SettingDialogTwoClickListener(ActSeting seting, Dialog.Builder builder) {
        this.seting = seting;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        com.umeng.analytics.MobclickAgent.onEvent(seting, "C_5_008");
        DialogFragment.newInstance(builder).show(seting.getSupportFragmentManager(), null);
    }
}
