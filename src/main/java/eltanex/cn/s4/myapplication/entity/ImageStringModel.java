/*
 * Mutable wrapper around one string, imageString, which is null until set.
 */
package eltanex.cn.s4.myapplication.entity;

public class ImageStringModel {
    private String imageString;

    public String getImageString() {
        return imageString;
    }

    public void setImageString(String imageString) {
        this.imageString = imageString;
    }
}
