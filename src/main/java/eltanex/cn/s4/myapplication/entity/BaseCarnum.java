/*
 * Serializable holder for a single carNumber string, which stays null until the setter is called.
 */
package eltanex.cn.s4.myapplication.entity;

import java.io.Serializable;

public class BaseCarnum implements Serializable {
    private static final long serialVersionUID = 1L;
    String carNumber;

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

}
