/*
 * Handles the confirm button of CarNumDialog. It reads the text shown on each of the seven wheels
 * and rejects a plate that has no numeric part or that CommUtil.isCheckCarNum refuses. Otherwise
 * it hands the seven parts to the dialog's callback and closes the dialog. A rejection shows a
 * toast and leaves the dialog open so the user can adjust the wheels.
 */
package eltanex.cn.s4.myapplication.view;

import android.view.View;

import eltanex.cn.s4.myapplication.util.CommUtil;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

class CarNumConfirmListener implements View.OnClickListener {
   final CarNumDialog dialog;

   CarNumConfirmListener(CarNumDialog dialog) {
      this.dialog = dialog;
   }

   public void onClick(View view) {
      // Each wheel's text comes from its ArrayWheelAdapter at the current index. The order here
      // (province, letter, then the five code wheels) is the order of the array passed to
      // onConfirmed.
      String province = ((ArrayWheelAdapter)this.dialog.provinceWheel.getViewAdapter()).getItemText(this.dialog.provinceWheel.getCurrentItem()).toString();
      String letter = ((ArrayWheelAdapter)this.dialog.letterWheel.getViewAdapter()).getItemText(this.dialog.letterWheel.getCurrentItem()).toString();
      String code1 = ((ArrayWheelAdapter)this.dialog.digitWheel1.getViewAdapter()).getItemText(this.dialog.digitWheel1.getCurrentItem()).toString();
      String code2 = ((ArrayWheelAdapter)this.dialog.digitWheel2.getViewAdapter()).getItemText(this.dialog.digitWheel2.getCurrentItem()).toString();
      String code3 = ((ArrayWheelAdapter)this.dialog.digitWheel3.getViewAdapter()).getItemText(this.dialog.digitWheel3.getCurrentItem()).toString();
      String code4 = ((ArrayWheelAdapter)this.dialog.digitWheel4.getViewAdapter()).getItemText(this.dialog.digitWheel4.getCurrentItem()).toString();
      String code5 = ((ArrayWheelAdapter)this.dialog.digitWheel5.getViewAdapter()).getItemText(this.dialog.digitWheel5.getCurrentItem()).toString();
       String [] strings=new String[]{province,letter,code1,code2,code3,code4,code5};
      //车牌
      boolean hasDigit = false;
       // The loop starts at index 1, so the province entry is never counted. One numeric entry
       // among the letter and code wheels is enough to pass.
       for(int i=1;i<strings.length;i++)
       {
           if(StringUtil.isNumeric(strings[i]))
           {
               hasDigit=true;
               break;
           }
       }
      if(!hasDigit)
      {
          ToastUtils.showMessage("车牌必须有数字");
          return;
      }
      // The seven parts are joined in wheel order into one string for the format check. For
      // example, a province character, a letter and five codes make a seven-character plate.
      if (!CommUtil.isCheckCarNum(province + letter +code1 +code2 +code3 + code4 + code5)){
          ToastUtils.showMessage("请输入正确车牌");
          return;
      }
      this.dialog.listener.onConfirmed(strings);
      this.dialog.dismiss();
   }
}
