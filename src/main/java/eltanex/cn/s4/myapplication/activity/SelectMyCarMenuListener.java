/*
 * Applies each menu action of the car-edit screen to the static ActSelectMyCar.currentCar and
 * decides when to save. Field actions copy a changed value into the car and raise the screen's
 * loading flag, which marks unsaved edits. Save checks the frame number with
 * CommUtil.isCheckCarVm. Update mode 0 also needs a model and a plate, and calls updateCarInfo
 * only when loading is set. Update mode 1 needs a model and always calls updateCarInfo.
 */
package eltanex.cn.s4.myapplication.activity;

import android.app.Activity;
import android.content.Intent;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.util.CommUtil;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

/** 车辆信息菜单选择*/
class SelectMyCarMenuListener implements ActSelectMyCar.MyCarMenuListener {
    final ActSelectMyCar selectMyCar;

    SelectMyCarMenuListener(ActSelectMyCar selectMyCar) {
        this.selectMyCar = selectMyCar;
    }

    @Override
    public void onMenuSelected(ActSelectMyCar.MyCarMenu menu, String value) {
        switch (menu) {
            case MENU_SELECT_MYCAR:
                // value packs the frame number and mileage as frame%mileage, so ABC%120 gives
                // [ABC, 120]. A null value throws here.
                String[] fields = value.split("%");
                if (fields.length > 1) {
                    ActSelectMyCar.currentCar.setCarMileage(fields[1]);
                    ActSelectMyCar.currentCar.setCarVehicleNumber(fields[0]);
                } else if (fields.length > 0) {
                    ActSelectMyCar.currentCar.setCarVehicleNumber(fields[0]);
                }
                // Moves on to brand choice and hides the keyboard. loading is raised even if
                // nothing changed.
                selectMyCar.showBrandSelector();
                CommUtil.hitSoftInput(selectMyCar, true);
                selectMyCar.loading = true;
                break;
            case MENU_SELECT_CARNUM:
                // Only a non-empty plate that differs from the stored one counts as an edit.
                if (!StringUtil.isEmpty(value) && !value.equals(ActSelectMyCar.currentCar.getCarNumber())) {
                    selectMyCar.loading = true;
                    ActSelectMyCar.currentCar.setCarNumber(value);
                }
                break;
            case MENU_SELECT_CARDATE:
                // The registration date follows the same rule: empty or unchanged values are
                // ignored.
                if (!StringUtil.isEmpty(value) && !value.equals(ActSelectMyCar.currentCar.getCarRegisterDate())) {
                    selectMyCar.loading = true;
                    ActSelectMyCar.currentCar.setCarRegisterDate(value);
                }
                break;
            case MENU_SELECT_SAVE://保存
                // Mode 0 validates everything locally and may close without a request. Update
                // modes other than 0 and 1 do nothing.
                if (ActSelectMyCar.updateMode == 0) {
                    //检查车架号
                    String[] va = value.split("%");
                    // split drops trailing empty strings, so a value like % alone gives length 0
                    // and counts as missing.
                    if (va.length < 1) {
                        ToastUtils.showMessage("车架号没有填写");
                        return;
                    }
                    if (StringUtil.isEmpty(va[0])) {
                        ToastUtils.showMessage("车架号没有填写");
                        return;
                    }
                    if (!CommUtil.isCheckCarVm(va[0])) {
                        ToastUtils.showMessage("车架号不正确");
                        return;
                    }
                    // Mileage is applied only after the frame number passes the check, so a bad
                    // frame number leaves the car untouched.
                    if (va.length > 1 && !va[1].equals(ActSelectMyCar.currentCar.getCarMileage())) {
                        selectMyCar.loading = true;
                        ActSelectMyCar.currentCar.setCarMileage(va[1]);
                    }
                    //检查车架号
                    if (!va[0].equals(ActSelectMyCar.currentCar.getCarVehicleNumber())) {
                        selectMyCar.loading = true;
                        ActSelectMyCar.currentCar.setCarVehicleNumber(va[0]);
                    }

                    // A model id and a plate are both required before anything is saved or
                    // returned.
                    if (ActSelectMyCar.currentCar != null && !StringUtil.isEmpty(ActSelectMyCar.currentCar.getModelId()) && !StringUtil.isEmpty(ActSelectMyCar.currentCar.getCarNumber())) {
                        // Pending edits are sent through updateCarInfo with the chosen model id,
                        // and the screen stays open.
                        if (selectMyCar.loading) {
                            selectMyCar.updateCarInfo(ActSelectMyCar.currentCar.getModelId());
                            return;
                        }
                        //根据类型返回
                        if (ActSelectMyCar.carType == 0) {
                            selectMyCar.finish();
                        } else if (ActSelectMyCar.carType == 1) {
                            BaseApplication.setCarModel(ActSelectMyCar.currentCar);
                            selectMyCar.setResult(Activity.RESULT_OK);
                            Intent intent = new Intent();
                            intent.setAction("com.eltanex.s4.init_color_b");
                            selectMyCar.sendBroadcast(intent);
                            selectMyCar.finish();
                        }
                    } else {
                        if (ActSelectMyCar.currentCar == null) {
                            ToastUtils.showMessage("车型不能为空");
                            return;
                        }
                        // A missing model is reported before a missing plate, so a car lacking
                        // both shows the model message.
                        if (StringUtil.isEmpty(ActSelectMyCar.currentCar.getModelId())) {
                            ToastUtils.showMessage("车型不能为空");
                            return;
                        } else {
                            ToastUtils.showMessage("车牌不能为空");
                            return;
                        }
                    }

                } else if (ActSelectMyCar.updateMode == 1) {
                    //直接保存就行
                    if (ActSelectMyCar.currentCar != null) {
                        // Mode 1 needs only a model; the plate is not checked.
                        if (StringUtil.isEmpty(ActSelectMyCar.currentCar.getModelId())) {
                            ToastUtils.showMessage("请选择车型");
                            return;
                        }
                        String[] va = value.split("%");
                        // A single field means frame number only, and an empty one is skipped
                        // rather than rejected. For example, %50 splits to ['', 50]: that is
                        // length 2 with an empty frame, so neither field is applied, but the save
                        // still runs.
                        if (va.length < 2) {
                            if (va.length > 0) {
                                if (!StringUtil.isEmpty(va[0])) {
                                    if (!CommUtil.isCheckCarVm(va[0])) {
                                        ToastUtils.showMessage("车架号不正确");
                                        return;
                                    }
                                    if (!va[0].equals(ActSelectMyCar.currentCar.getCarVehicleNumber())) {
                                        selectMyCar.loading = true;
                                        ActSelectMyCar.currentCar.setCarVehicleNumber(va[0]);
                                    }
                                }
                            }
                        } else if (!StringUtil.isEmpty(va[0]) && !StringUtil.isEmpty(va[1])) {
                            if (!CommUtil.isCheckCarVm(va[0])) {
                                ToastUtils.showMessage("车架号不正确");
                                return;
                            }
                            if (!va[1].equals(ActSelectMyCar.currentCar.getCarMileage())) {
                                selectMyCar.loading = true;
                                ActSelectMyCar.currentCar.setCarMileage(va[1]);
                            }

                            if (!va[0].equals(ActSelectMyCar.currentCar.getCarVehicleNumber())) {
                                selectMyCar.loading = true;
                                ActSelectMyCar.currentCar.setCarVehicleNumber(va[0]);
                            }
                        }

                        // Unlike mode 0, this sends the update even when loading is false.
                        selectMyCar.updateCarInfo(ActSelectMyCar.currentCar.getModelId());
                    } else {
                        ToastUtils.showMessage("请选择车型");
                    }

                }
                break;
        }
    }
}
