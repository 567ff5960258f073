/*
 * Response wrapper with an int state, a message and a List of ScratchInfoModel_String entries.
 */
package eltanex.cn.s4.myapplication.entity;

import java.util.List;

public class ScratchInfoEntity_String {
    private int state;
    private String message;
    /**
     * Declared as List, unlike the ArrayList in CarViolationEntity, so any List implementation can
     * be set.
     */
    private List<ScratchInfoModel_String> data;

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

    public List<ScratchInfoModel_String> getData() {
        return data;
    }

    public void setData(List<ScratchInfoModel_String> data) {
        this.data = data;
    }
}
