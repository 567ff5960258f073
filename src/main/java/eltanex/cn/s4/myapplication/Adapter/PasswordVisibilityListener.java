/*
 * Toggles whether the password field shows its text when the visibility switch changes, keeping
 * the cursor at the end of the input.
 */
package eltanex.cn.s4.myapplication.Adapter;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.rey.material.widget.Switch;

class PasswordVisibilityListener implements Switch.OnCheckedChangeListener {
        final LoginAdapter.LoginViewHolder holder;

        PasswordVisibilityListener(LoginAdapter.LoginViewHolder holder_) {
            holder = holder_;
        }

        @Override
        public void onCheckedChanged(Switch view, boolean checked) {
            // Checked swaps in a transformation that leaves characters visible; unchecked restores
            // the masking transformation.
            if (checked) {
                holder.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
            } else {
                holder.passwordEdit.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
            }
            // Changing the transformation can move the cursor, so it is set back after the field's
            // last character.
            holder. passwordEdit.setSelection(holder.passwordEdit.length()); // keep cursor
            // position end of input
        }
    }
