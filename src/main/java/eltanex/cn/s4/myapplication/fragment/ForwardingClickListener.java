package eltanex.cn.s4.myapplication.fragment;

import android.view.View;

class ForwardingClickListener implements View.OnClickListener {
        final BreakdownTwo.EntryAdapter holder;

        ForwardingClickListener(BreakdownTwo.EntryAdapter holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // clickListener is read on every click, so a listener set after construction still
            // receives clicks.
            if (holder.clickListener != null)
                holder.clickListener.onClick(v);
        }
    }
