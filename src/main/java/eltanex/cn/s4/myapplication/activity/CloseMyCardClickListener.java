/*
 * Click handler that finishes the card activity it was built with, closing that screen.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

class CloseMyCardClickListener implements View.OnClickListener
{
    private final ActMyCard card;

    CloseMyCardClickListener(ActMyCard card)
    {
        this.card = card;
    }

    @Override
    public void onClick(View v)
    {
        card.finish();
    }
}
