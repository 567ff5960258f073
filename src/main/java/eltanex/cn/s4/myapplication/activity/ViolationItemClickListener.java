/*
 * Click handler for a violation row: it logs an analytics event and opens ActWzDetail, passing the
 * row's CarViolationModel tag under _data and the activity's carModel under _id.
 */
package eltanex.cn.s4.myapplication.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import eltanex.cn.s4.myapplication.entity.CarViolationModel;

class ViolationItemClickListener implements View.OnClickListener {

    final ActWeiZDetailList activity;

    ViolationItemClickListener(ActWeiZDetailList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "C_3_2_1_001");
        CarViolationModel model = (CarViolationModel) v.getTag();

        if (model != null) {
            Intent intent = new Intent(activity, ActWzDetail.class);
            // putExtra accepts these objects only as Serializable or Parcelable, so both model
            // types must implement one of those interfaces.
            intent.putExtra("_data", model);
            intent.putExtra("_id", activity.carModel);
            activity.startActivity(intent);
        }

    }
}
