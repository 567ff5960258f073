package eltanex.cn.s4.myapplication.fragment;

import eltanex.cn.s4.myapplication.activity.ActQkHelp;
import eltanex.cn.s4.myapplication.util.ToastUtils;

class SubmitSuccessRunnable implements Runnable {
        final FraOnsite fragment;

        SubmitSuccessRunnable(FraOnsite fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            ToastUtils.showMessage("提交成功");
            // Mode 1 stays on the host through popFragments(2), and other modes go
            // back. The host must be an ActQkHelp or the cast throws.
            if (fragment.mode == 1)
                ((ActQkHelp) fragment.getActivity()).popFragments(2);
            else {
                ((ActQkHelp) fragment.getActivity()).goBack();
            }
        }
    }
