/*
 * Response wrapper carrying an int state, a message and an ArrayList of CarViolationModel entries.
 */
package eltanex.cn.s4.myapplication.entity;

import java.util.ArrayList;

public class CarViolationEntity {
    private int state;
    private String message;
    /**
     * Null until set. setData keeps the given list itself, so later changes to that list show
     * through getData.
     */
    private ArrayList<CarViolationModel> data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<CarViolationModel> getData() {
        return data;
    }

    public void setData(ArrayList<CarViolationModel> data) {
        this.data = data;
    }
}
