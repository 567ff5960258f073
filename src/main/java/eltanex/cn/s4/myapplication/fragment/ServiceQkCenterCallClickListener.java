/*
 * Call-button handler for rows of the QkCenter list. The phone number travels in the clicked
 * view's tag and goes to CommUtil.callPhone with the fragment's manager and activity.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.view.View;

import eltanex.cn.s4.myapplication.util.CommUtil;
import eltanex.cn.s4.myapplication.util.StringUtil;

class ServiceQkCenterCallClickListener implements View.OnClickListener {
    final ServiceQkCenterFragment.QkCenterAdapter adapter;

    ServiceQkCenterCallClickListener(ServiceQkCenterFragment.QkCenterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        String phone = (String) v.getTag();
        // Rows with no number do nothing on click.
        if (!StringUtil.isEmpty(phone)) {
            CommUtil.callPhone(adapter.fragment.getFragmentManager(), adapter.fragment.getActivity(), phone);
        }
    }
}
