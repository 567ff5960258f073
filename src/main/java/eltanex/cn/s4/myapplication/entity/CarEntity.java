/*
 * Wraps an ArrayList of CarModel behind a getter and setter, and the list stays null until set.
 */
package eltanex.cn.s4.myapplication.entity;

import java.util.ArrayList;

public class CarEntity {
    ArrayList<CarModel> data;

    public ArrayList<CarModel> getData() {
        return data;
    }

    public void setData(ArrayList<CarModel> data) {
        this.data = data;
    }
}
