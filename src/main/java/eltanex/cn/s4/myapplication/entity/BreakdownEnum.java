/*
 * Maps breakdown category codes 1 through 9 to Chinese labels. getMsg scans the constants in
 * declaration order and returns the first label whose code matches.
 */
package eltanex.cn.s4.myapplication.entity;

public enum BreakdownEnum {
    RESID_0(1,"保养"),RESID_1(2,"发动机"),RESID_2(3,"变速箱"),RESID_3(4,"空调"),RESID_4(5,"电器"),RESID_5(6,"行驶系统"),RESID_6(7,"制动系统"),RESID_7(8,"车身"),RESID_8(9,"仪表显示");
    private int status;
    private String msg;
    BreakdownEnum(int status, String msg){
        this.status=status;
        this.msg=msg;
    }
    public int getStatus(){
        return status;
    }

    public static String getMsg(int status){
        for(BreakdownEnum breakdown:BreakdownEnum.values()){
            if(breakdown.getStatus()==status){
                return breakdown.msg;
            }
        }
        // A code outside 1 to 9, such as 0 or 10, falls through to an empty string rather than
        // null.
        return "";
    }
}
