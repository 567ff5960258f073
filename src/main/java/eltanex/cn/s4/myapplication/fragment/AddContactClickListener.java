package eltanex.cn.s4.myapplication.fragment;

import android.view.View;

import eltanex.cn.s4.myapplication.entity.OtherSideContact;

import java.util.ArrayList;

class AddContactClickListener implements View.OnClickListener {
        final FraOnsite fragment;

        AddContactClickListener(FraOnsite fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            ArrayList<OtherSideContact> personList = fragment.personAdapter.getContacts();
            // There are at most 10 contacts. An empty row is added only while there are fewer than
            // 10 and validateContacts returns true.
            if (personList.size() < 10) {
                if (fragment.personAdapter.validateContacts()) {
                    OtherSideContact contact = new OtherSideContact();
                    personList.add(contact);
                    fragment.personAdapter.notifyDataSetChanged();
                }
            }
        }
    }
