/*
 * Starts a phone call from ActBreakdown to the number returned by the S4Model's getS4PhoneNumber4.
 * CommUtil.callPhone receives the activity's support fragment manager along with the number, and
 * an analytics event is logged first.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.util.CommUtil;
import eltanex.cn.s4.myapplication.util.StringUtil;

class PhoneCallClickListener implements View.OnClickListener {
    final ActBreakdown breakdown;
    final S4Model model;

    PhoneCallClickListener(ActBreakdown activity, S4Model model) {
        this.breakdown = activity;
        this.model = model;
    }

    public void onClick(View view) {
        // A null model or an empty number makes the click do nothing at all, not even log the
        // analytics event.
        if(this.model != null && !StringUtil.isEmpty(this.model.getS4PhoneNumber4())) {
            com.umeng.analytics.MobclickAgent.onEvent(this.breakdown, "C_6_2_001");
            CommUtil.callPhone(this.breakdown.getSupportFragmentManager(), this.breakdown, this.model.getS4PhoneNumber4());
        }

    }
}
