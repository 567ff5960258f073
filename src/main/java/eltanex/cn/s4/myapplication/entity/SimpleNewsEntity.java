/*
 * Serializable wrapper around an ArrayList of SimpleNewsModel entries, null until set.
 */
package eltanex.cn.s4.myapplication.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SimpleNewsEntity implements Serializable {
    /**
     * Serializing this wrapper also requires each SimpleNewsModel in the list to be serializable.
     */
    private static final long serialVersionUID = 1L;
    private ArrayList<SimpleNewsModel> data;

    public ArrayList<SimpleNewsModel> getData() {
        return data;
    }

    public void setData(ArrayList<SimpleNewsModel> data) {
        this.data = data;
    }
}
