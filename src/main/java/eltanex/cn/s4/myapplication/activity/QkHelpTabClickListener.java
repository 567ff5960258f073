/*
 * Click handler for the help menu tabs: each tab id logs its own analytics event and asks the
 * activity to show one fragment, all with the same tag string. The third tab is gated on
 * application-wide selections before it opens the onsite list.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.util.ToastUtils;

class QkHelpTabClickListener implements View.OnClickListener {
    final ActQkHelp help;

    QkHelpTabClickListener(ActQkHelp help) {
        this.help = help;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.bt_tab_1:
                MobclickAgent.onEvent(this.help, "C_6_1_002");
                this.help.showAccidentFragment(true, "initScratchMenu");
                break;
            case R.id.bt_tab_2:
                MobclickAgent.onEvent(this.help, "C_6_1_003");
                this.help.showInsuranceFilingFragment(true, "initScratchMenu");
                break;
            case R.id.bt_tab_3:
                S4Model s4Model = BaseApplication.getS4Model();
                CarModel carModel = BaseApplication.getCarModel();
                // The store is checked before the car, so with neither chosen only the store toast
                // appears; each failed check breaks before the event is logged.
                if(s4Model == null) {
                    ToastUtils.showMessage("你还没有选择4S店");
                    break;
                }

                if(carModel == null) {
                    ToastUtils.showMessage("你还没有选择车");
                    break;
                }

                // The car's brand id must equal the store's; a car of brand 3 at a brand 5 store,
                // for example, shows a toast naming the store's brand and opens nothing.
                if(!carModel.getBrandId().equals(s4Model.getBrandId())) {
                    ToastUtils.showMessage("本店仅为" + s4Model.getS4BrandName() + "提供专属服务");
                    break;
                }

                MobclickAgent.onEvent(this.help, "C_6_1_004");
                this.help.showOnsiteListFragment(true, "initScratchMenu");
                break;
            case R.id.bt_tab_4:
                MobclickAgent.onEvent(this.help, "C_6_1_005");
                this.help.showServiceQkCenterFragment(true, "initScratchMenu");
                break;
            case R.id.bt_tab_sos:
                MobclickAgent.onEvent(this.help, "C_6_1_006");
                // Reaching the empty default afterwards has no effect.
                this.help.showQkHelpTwoFragment(true, "initScratchMenu");
            default:
        }
    }
}
