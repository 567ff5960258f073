/*
 * Logs an analytics event and opens ActYuYue for a result, passing the list activity's requestCode
 * field.
 */
package eltanex.cn.s4.myapplication.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class TimeListYuYueClickListener implements View.OnClickListener{
    final ActYuyueTimeList list;
    TimeListYuYueClickListener(ActYuyueTimeList list){
        this.list=list;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(list, "C_6_4_001");
        Intent intent=new Intent(list,ActYuYue.class);
        // ActYuyueTimeList must check for its requestCode when the result comes back.
        list.startActivityForResult(intent, list.requestCode);
    }
}
