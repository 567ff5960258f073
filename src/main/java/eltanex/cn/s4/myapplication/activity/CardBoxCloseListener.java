/*
 * Finishes the ActCardBox screen it was built with when the view is clicked.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

class CardBoxCloseListener implements View.OnClickListener{
    final ActCardBox box;
    CardBoxCloseListener(ActCardBox box){
        this.box = box;
    }

    @Override
    public void onClick(View view) {
        box.finish();
    }
}
