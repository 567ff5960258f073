/*
 * Navigation engine init callback for the store map screen. Success sets the screen's
 * isNaviInitialized flag, while start and failure leave it unchanged.
 */
package eltanex.cn.s4.myapplication.activity;

import com.baidu.navisdk.BNaviEngineManager;

class NaviEngineInitListener implements BNaviEngineManager.NaviEngineInitListener
{
    private final ActMoveStoreMap map;

    NaviEngineInitListener(ActMoveStoreMap map)
    {
        this.map = map;
    }

    @Override
    public void engineInitSuccess()
    {
        map.isNaviInitialized = true;
    }

    @Override
    public void engineInitStart()
    {

    }

    @Override
    public void engineInitFail()
    {

    }
}
