/*
 * Lookup table that turns each ActQkHelp.Service_Type constant's ordinal into a case number from 1
 * to 3 for switch statements over that enum.
 */
package eltanex.cn.s4.myapplication.activity;

class QkHelpServiceTypeSwitchMap {
    static final int[] $SwitchMap$eltanex$cn$s4$myapplication$activity$ActQkHelp$Service_Type = new int[ActQkHelp.Service_Type.values().length];

    static {
        // Each entry is filled in its own try, so a constant missing at run time only leaves its
        // slot at 0 instead of failing class loading.
        try {
            $SwitchMap$eltanex$cn$s4$myapplication$activity$ActQkHelp$Service_Type[ActQkHelp.Service_Type.SERVICE_TYPE_QKHELP_ONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$eltanex$cn$s4$myapplication$activity$ActQkHelp$Service_Type[ActQkHelp.Service_Type.SERVICE_TYPE_QKHELP_TWO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$eltanex$cn$s4$myapplication$activity$ActQkHelp$Service_Type[ActQkHelp.Service_Type.SERVICE_TYPE_SCRATCH_MENU.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
