/*
 * When a view tagged with an S4Model is clicked, stores that model as the app-wide selection and
 * records it for a logged-in user. It then broadcasts two colour-refresh actions and closes the
 * activity.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.content.Intent;
import android.view.View;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.prefs.AppPrefs;

class Select4SItemClickListener implements View.OnClickListener {
    final Select4SFragment.S4Adapter adapter;

    Select4SItemClickListener(Select4SFragment.S4Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        S4Model model = (S4Model) v.getTag();
        // A null tag does nothing; a tag of another type would throw ClassCastException at the
        // cast.
        if (model == null) {
            return;
        }
        Select4SFragment fragment = adapter.fragment;
        BaseApplication.getInstance().setSelectType(BaseApplication.Select_type.SELECT_TYPE_S4);
        BaseApplication.setS4Model(model);
        // Only a logged-in user gets the last-S4 update, and the car binding also needs a current
        // CarModel. Guests still get the selection and the broadcasts.
        if (AppPrefs.isLogin()) {
            fragment.updateLastS4Id(model.getS4Id());
            CarModel carModel = BaseApplication.getCarModel();
            if (carModel != null) {
                fragment.bindCarToS4(carModel.getCarId(), model.getS4Id());
            }
        }
        Intent intent = new Intent();
        intent.setAction("com.eltanex.s4.init_color_b");
        fragment.getActivity().sendBroadcast(intent);
        Intent counseling = new Intent();
        counseling.setAction(CounselingFragment.ACTION_INIT_COLOR);
        fragment.getActivity().sendBroadcast(counseling);
        fragment.getActivity().finish();
    }
}
