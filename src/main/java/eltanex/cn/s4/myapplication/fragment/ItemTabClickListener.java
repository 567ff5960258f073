/*
 * Handles a tap on a date tab. It marks that date as the only checked one in the shared static
 * date list and unchecks the time slots of the date chosen before. It then records the new date
 * index and loads that date's time slots into the time adapter before redrawing both lists.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.view.View;

import eltanex.cn.s4.myapplication.entity.BaseDate;

import java.util.ArrayList;

class ItemTabClickListener implements View.OnClickListener {
        final YuYue4SFragmentTwo.DateAdapter adapter;
        final int position;

        ItemTabClickListener(YuYue4SFragmentTwo.DateAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            adapter.fragment.hasDateChecked = true;
            // The tapped view's tag must hold the BaseDate it shows.
            BaseDate date = (BaseDate) v.getTag();
            for (int i = 0; i < YuYue4SFragmentTwo.dateList.size(); i++)
                YuYue4SFragmentTwo.dateList.get(i).setIsCheck(false);
            date.setIsCheck(true);
            // clear the checked time slot of the previously selected date
            ArrayList<BaseDate> oldTimes = adapter.fragment.timesByDate.get(adapter.fragment.currentDateIndex);
            // oldTimes is used without a null check, so timesByDate must hold a list for
            // currentDateIndex.
            for (int j = 0; j < oldTimes.size(); j++)
                oldTimes.get(j).setIsCheck(false);
            adapter.fragment.currentDateIndex = position;
            // A date with no time list leaves the time adapter showing the previous date's slots,
            // now unchecked.
            ArrayList<BaseDate> times = adapter.fragment.timesByDate.get(position);
            if (times != null) {
                adapter.fragment.timeAdapter.setTimes(times);
                adapter.fragment.timeAdapter.notifyDataSetChanged();
            }
            adapter.notifyDataSetChanged();
        }
    }
