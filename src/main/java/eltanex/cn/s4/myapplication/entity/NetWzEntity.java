/*
 * Wraps an ArrayList of NetWzModel behind a getter and setter, and list stays null until set.
 */
package eltanex.cn.s4.myapplication.entity;

import java.util.ArrayList;

public class NetWzEntity {
    ArrayList<NetWzModel> list;

    public ArrayList<NetWzModel> getList() {
        return list;
    }

    public void setList(ArrayList<NetWzModel> list) {
        this.list = list;
    }
}
