/*
 * Reads the price, date and mileage fields of ActCarSafety. It passes date and mileage to
 * updateCarInfo and shows the integer cost that calculateTotalCost returns for the scaled price.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

class CarSafetyCalcClickListener implements View.OnClickListener{
    final ActCarSafety safety;
    CarSafetyCalcClickListener(ActCarSafety safety){
        this.safety = safety;
    }

    @Override
    public void onClick(View view) {
        String totalPriceStr = safety.totalPriceInput.getText().toString().trim();
        String dateString = safety.dateText.getText().toString().trim();
        String mileageString = safety.mileageInput.getText().toString().trim();
        if (!StringUtil.isEmpty(totalPriceStr)) {
            MobclickAgent.onEvent(safety, "C_3_3_004");
            float totalPrice;
            try{
                totalPrice = Float.valueOf(totalPriceStr);
            }catch (Exception e){
                e.printStackTrace();
                ToastUtils.showMessage("数据错误");
                return;
            }
            // The entered price is multiplied by 10000, so an entry of 12.5 reaches
            // calculateTotalCost as 125000.0.
            totalPrice = totalPrice* 10000;
            // updateCarInfo runs when at least one of date and mileage is non-empty. The cost is
            // computed either way.
            if (!StringUtil.isEmpty(dateString) || !StringUtil.isEmpty(mileageString)){
                safety.updateCarInfo(dateString, mileageString);
            }
            int cost = safety.calculateTotalCost(totalPrice);
            safety.moneyText.setText(cost+"");
        } else {
            ToastUtils.showMessage("输入价格不能为空");
        }
    }
}
