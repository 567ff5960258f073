/*
 * Dials the current S4 model's second phone number and logs an analytics event first, but only
 * when the selection type is S4 and a model exists; an empty number does nothing.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.view.View;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.util.CommUtil;
import eltanex.cn.s4.myapplication.util.StringUtil;

class S4Phone2ClickListener implements View.OnClickListener {
        final FourServiceFragment fragment;

        S4Phone2ClickListener(FourServiceFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // The model is read fresh from BaseApplication on every tap and overwrites the
            // fragment's field, even when the new value is null.
            fragment.s4Model = BaseApplication.getS4Model();
            if (BaseApplication.getInstance().getSelectType() == BaseApplication.Select_type.SELECT_TYPE_S4 && fragment.s4Model != null) {
                if (!StringUtil.isEmpty(fragment.s4Model.getS4PhoneNumber2())) {
                    com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "C_6_002");
                    CommUtil.callPhone(fragment.getFragmentManager(), fragment.getActivity(), fragment.s4Model.getS4PhoneNumber2());
                }
                return;
            }
        }
    }
