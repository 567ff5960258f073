/*
 * Maps numeric status codes to display labels; getMsg scans the constants in declaration order and
 * returns the first matching label, or an empty string.
 */
package eltanex.cn.s4.myapplication.entity;

public enum  YuyueStatusEnum {


    RESID_0(0,"待审批"),
    RESID_1(1,"待确认"),
    RESID_2(2,"预约成功"),
    RESID_3(3,"关闭"),
    /**
     * RESID_4 carries code 6, so getMsg(4) matches nothing and returns an empty string.
     */
    RESID_4(6,"预约取消"),
    RESID_5(5,"审核超时");

    private int status;

    private String msg;

    private YuyueStatusEnum(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public static String getMsg(int status){

        for (YuyueStatusEnum statusEnum: YuyueStatusEnum.values()) {

            if(statusEnum.getStatus() == status){

                return statusEnum.msg;

            }

        }
        return "";

    }

    public int getStatus() {
        return status;
    }
}
