/*
 * Applies EditTextG's character limit after every edit, then asks the view to report how many
 * characters remain.
 */
package eltanex.cn.s4.myapplication.view;

import android.text.Editable;
import android.text.TextWatcher;

class CountTextWatcher implements TextWatcher {
    final EditTextG edit;

    CountTextWatcher(EditTextG edit) {
        this.edit = edit;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text past maxCount is cut from the end, then the listener hears the remaining count.
        if (edit.maxCount > 0) {
            // Removing one char at a time and recounting with countChars keeps the limit in that
            // method's units. A maxCount of zero or less disables the limit.
            while (s.length() > 0 && edit.countChars(s) > edit.maxCount) {
                s.delete(s.length() - 1, s.length());
            }
        }
        edit.notifyRemainingCount();
    }
}
