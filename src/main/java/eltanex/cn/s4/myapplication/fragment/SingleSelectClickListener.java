/*
 * Makes the tapped time slot the only checked one in the adapter's list and sets the fragment's
 * flag that a time has been chosen.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.view.View;

import eltanex.cn.s4.myapplication.entity.BaseDate;

class SingleSelectClickListener implements View.OnClickListener {
        final YuYue4SFragmentTwo.TimeSlotAdapter adapter;

        SingleSelectClickListener(YuYue4SFragmentTwo.TimeSlotAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            adapter.fragment.hasTimeChecked = true;
            // The view's tag must be the BaseDate it shows. Every item is unchecked before the
            // tapped one is checked, so exactly one stays checked.
            BaseDate tapped = (BaseDate) v.getTag();
            for (int i = 0; i < adapter.times.size(); i++) {
                BaseDate time = adapter.times.get(i);
                time.setIsCheck(false);
            }
            tapped.setIsCheck(true);
            adapter.notifyDataSetChanged();
        }
    }
