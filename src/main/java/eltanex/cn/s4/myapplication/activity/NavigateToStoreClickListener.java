/*
 * On every tap, logs an analytics event through MobclickAgent with the map activity as context,
 * then asks ActMoveStoreMap to start navigation to the fixed model.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import eltanex.cn.s4.myapplication.entity.S4Model;

/**
 * Starts navigation to the model passed in at construction. That model stays fixed for the whole
 * life of this listener.
 */
class NavigateToStoreClickListener implements View.OnClickListener
{
    private final ActMoveStoreMap map;
    private final S4Model model;

    NavigateToStoreClickListener(ActMoveStoreMap map, S4Model model)
    {
        this.map = map;
        this.model = model;
    }

    @Override
    public void onClick(View v)
    {
        MobclickAgent.onEvent(map, "C_6_5_002");
        map.startNavigation(model);
    }
}
