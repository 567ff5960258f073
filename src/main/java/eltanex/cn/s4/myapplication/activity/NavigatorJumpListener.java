/*
 * Navigation start callback for the store map screen. When navigation is ready it opens
 * BNavigatorActivity with the SDK's config bundle copied into the intent extras. The downloader
 * callback does nothing.
 */
package eltanex.cn.s4.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.navisdk.BaiduNaviManager;

class NavigatorJumpListener implements BaiduNaviManager.OnStartNavigationListener
{
    private final ActMoveStoreMap map;

    NavigatorJumpListener(ActMoveStoreMap map)
    {
        this.map = map;
    }

    @Override
    public void onJumpToNavigator(Bundle configParams)
    {
        Intent intent = new Intent(map, BNavigatorActivity.class);
        intent.putExtras(configParams);
        map.startActivity(intent);

    }

    @Override
    public void onJumpToDownloader()
    {

    }
}
