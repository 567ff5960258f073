/*
 * Click handler that finishes the store map activity it was built with, closing that screen.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

class CloseMoveStoreMapClickListener implements View.OnClickListener
{
    private final ActMoveStoreMap map;

    CloseMoveStoreMapClickListener(ActMoveStoreMap map)
    {
        this.map = map;
    }

    @Override
    public void onClick(View v)
    {
        map.finish();
    }
}
