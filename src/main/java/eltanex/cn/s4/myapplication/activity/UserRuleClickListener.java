/*
 * On click, logs an analytics event and shows the user-rule text in a dialog: the form's
 * htmlContent is rendered as HTML under a title, with one positive button.
 */
package eltanex.cn.s4.myapplication.activity;

import android.text.Html;
import android.view.View;

import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.util.StringUtil;

class UserRuleClickListener implements View.OnClickListener {
    ActRegist.HeaderVeiw form;
    UserRuleClickListener(ActRegist.HeaderVeiw form){
        this.form = form;
    }
    public void onClick(View v){
        com.umeng.analytics.MobclickAgent.onEvent(form.activity, "B_1_003");
        // The dialog reads htmlContent at click time, so a rule reply that arrives later only
        // shows up on the next click.
        final DialogFragment fragment = DialogFragment.newInstance(new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                super.onPositiveActionClicked(fragment);
            }
        }.message(Html.fromHtml(StringUtil.getDefultString(form.htmlContent)))
                .title(form.activity.getString(R.string.user_rule_title))
                .positiveAction(form.activity.getString(R.string.sure)));
        // A null tag is passed, so this dialog fragment cannot be found later by tag.
        fragment.show(form.activity.getSupportFragmentManager(), null);
    }
}
