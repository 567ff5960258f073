/*
 * Holds one date both as a string and as a long, plus a checked flag. All three are mutable, and
 * nothing keeps the string and the long in step.
 */
package eltanex.cn.s4.myapplication.entity;

public class BaseDate {
    private String date;
    private long dateTime;
    private boolean isCheck;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
