/*
 * Click handler on the store screen that logs analytics event "C_6_5_001" and opens the store map
 * activity, leaving the store screen open beneath it.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class OpenMoveStoreMapClickListener implements View.OnClickListener
{
    private final ActMoveStore store;

    OpenMoveStoreMapClickListener(ActMoveStore store)
    {
        this.store = store;
    }

    @Override
    public void onClick(View v)
    {
        MobclickAgent.onEvent(store, "C_6_5_001");
        store.openActivity(ActMoveStoreMap.class);
    }
}
