/*
 * Call-button handler for a hotline row. It reads the number stored in the clicked view's tag and
 * hands it to CommUtil.callPhone, which asks before dialing.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.view.View;

import eltanex.cn.s4.myapplication.util.CommUtil;
import eltanex.cn.s4.myapplication.util.StringUtil;

class ServiceHotCallCallClickListener implements View.OnClickListener {
    final ServiceHotCallFragment.PhoneAdapter adapter;

    ServiceHotCallCallClickListener(ServiceHotCallFragment.PhoneAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        String phone = (String) v.getTag();
        // An empty or missing number is ignored here, so the click does nothing.
        if (!StringUtil.isEmpty(phone)) {
            CommUtil.callPhone(adapter.fragment.getFragmentManager(), adapter.fragment.getActivity(), phone);
        }
    }
}
