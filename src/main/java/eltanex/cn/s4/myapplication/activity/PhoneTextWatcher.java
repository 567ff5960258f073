/*
 * Keeps the registration activity's phoneEntered flag in step with whether the phone field holds
 * any text, then asks the form to recompute its submit state.
 */
package eltanex.cn.s4.myapplication.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneTextWatcher implements TextWatcher {
    ActRegist.HeaderVeiw form;
    PhoneTextWatcher(ActRegist.HeaderVeiw form){
        this.form = form;
    }
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }
    public void afterTextChanged(Editable s) {
        // This runs after every edit, so deleting the last character sets the flag to false before
        // updateSubmitState reads it.
        if (s.length() > 0) {
            form.activity.phoneEntered = true;

        } else {
            form.activity.phoneEntered = false;
        }
        form.updateSubmitState();
    }
}
