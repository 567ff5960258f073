/*
 * Passes a click on to the EntryAdapter's clickListener, read at click time, so a listener set or
 * cleared later still applies; with none set the click is ignored.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.view.View;

class ForwardingClickListener implements View.OnClickListener {
        final BreakdownTwo.EntryAdapter adapter;

        ForwardingClickListener(BreakdownTwo.EntryAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            if (adapter.clickListener != null)
                adapter.clickListener.onClick(v);
        }
    }
