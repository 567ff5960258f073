/*
 * Click handler that logs an analytics event and shows the dialog built from the Builder given at
 * construction. Each click wraps it in a new DialogFragment, shown with no tag.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;

class SettingDialogOneClickListener implements View.OnClickListener {
    final ActSeting seting;
    final Dialog.Builder builder;

    SettingDialogOneClickListener(ActSeting seting, Dialog.Builder builder) {
        this.seting = seting;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        com.umeng.analytics.MobclickAgent.onEvent(seting, "C_5_011");
        DialogFragment.newInstance(builder).show(seting.getSupportFragmentManager(), null);
    }
}
