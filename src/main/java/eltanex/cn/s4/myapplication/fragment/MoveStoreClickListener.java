/*
 * Opens the store move screen and logs an analytics event first, but only when the app's selection
 * type is S4 and a current S4Model exists; otherwise the tap does nothing.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.view.View;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.activity.ActMoveStore;
import eltanex.cn.s4.myapplication.entity.S4Model;

class MoveStoreClickListener implements View.OnClickListener {
        final FourServiceFragment fragment;

        MoveStoreClickListener(FourServiceFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            S4Model s4Model = BaseApplication.getS4Model();
            // Both conditions are read at click time, not when the listener is created.
            if (BaseApplication.getInstance().getSelectType() == BaseApplication.Select_type.SELECT_TYPE_S4 && s4Model != null) {
                com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "C_6_009");
                fragment.openActivity(ActMoveStore.class);
            }
        }
    }
