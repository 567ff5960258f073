/*
 * Authorization callback for the location service on the store map screen, holding that screen.
 * Its body takes no action on the status or message.
 */
package eltanex.cn.s4.myapplication.activity;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;

class LbsAuthResultListener implements LBSAuthManagerListener
{
    private final ActMoveStoreMap map;

    LbsAuthResultListener(ActMoveStoreMap map)
    {
        this.map = map;
    }

    @Override
    public void onAuthResult(int status, String message)
    {
    }
}
