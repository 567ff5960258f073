/*
 * Click handler that finishes the store activity it was built with, closing that screen.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

class CloseMoveStoreClickListener implements View.OnClickListener
{
    private final ActMoveStore store;

    CloseMoveStoreClickListener(ActMoveStore store)
    {
        this.store = store;
    }

    @Override
    public void onClick(View v)
    {
        store.finish();
    }
}
