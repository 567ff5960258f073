/*
 * When the username field gains focus, waits 300ms and then runs UsernameScrollTask to scroll the
 * login list so the field sits at the adapter's anchor height.
 */
package eltanex.cn.s4.myapplication.Adapter;

import android.os.Handler;
import android.view.View;

class UsernameFocusListener implements View.OnFocusChangeListener {
        final LoginAdapter.LoginViewHolder holder;

        UsernameFocusListener(LoginAdapter.LoginViewHolder holder_) {
            holder = holder_;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // The delay gives the layout time to settle before the field's position is
                // measured.
                new Handler().postDelayed(new UsernameScrollTask(this), 300); // delay 300ms
            }
        }
    }
