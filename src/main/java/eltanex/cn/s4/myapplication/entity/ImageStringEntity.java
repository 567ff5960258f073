/*
 * Wraps an ArrayList of ImageStringModel behind a getter and setter, and data stays null until
 * set.
 */
package eltanex.cn.s4.myapplication.entity;

import java.util.ArrayList;

public class ImageStringEntity {
    private ArrayList<ImageStringModel> data;

    public ArrayList<ImageStringModel> getData() {
        return data;
    }

    public void setData(ArrayList<ImageStringModel> data) {
        this.data = data;
    }
}
