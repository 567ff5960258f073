/*
 * Wrapper holding a list of ReservationModel entries, null until setData is called.
 */
package eltanex.cn.s4.myapplication.entity;

import java.util.ArrayList;

public class ReservationEntity {
    private ArrayList<ReservationModel> data;

    public ArrayList<ReservationModel> getData() {
        return data;
    }

    public void setData(ArrayList<ReservationModel> data) {
        this.data = data;
    }
}
