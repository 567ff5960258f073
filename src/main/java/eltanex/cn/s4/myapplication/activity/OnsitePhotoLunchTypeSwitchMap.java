/*
 * Builds a table that turns ActOnsitePhoto.Lunch_Type constants into small fixed case numbers,
 * filled once when the class is first initialised.
 */
package eltanex.cn.s4.myapplication.activity;

/**
 * Maps each Lunch_Type ordinal to a case number from 1 to 6, so a switch can branch on a fixed
 * int. Slots for constants not listed here stay 0.
 */
class OnsitePhotoLunchTypeSwitchMap {
    /**
     * The length comes from values().length, so every ordinal has a slot and indexing with
     * ordinal() stays in range. A constant with no assignment line reads 0.
     */
    static final int[] $SwitchMap$eltanex$cn$s4$myapplication$activity$ActOnsitePhoto$Lunch_Type = new int[ActOnsitePhoto.Lunch_Type.values().length];

    static {
        // Each entry has its own guard, so a constant missing at run time leaves only its own slot
        // at 0 and the rest of class setup still completes.
        try {
            // Example: if LUNCH_TYPE_HUANJING_1 has ordinal 0, slot 0 becomes 1. Case numbers
            // follow the order of these assignments, not the ordinals.
            $SwitchMap$eltanex$cn$s4$myapplication$activity$ActOnsitePhoto$Lunch_Type[ActOnsitePhoto.Lunch_Type.LUNCH_TYPE_HUANJING_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$eltanex$cn$s4$myapplication$activity$ActOnsitePhoto$Lunch_Type[ActOnsitePhoto.Lunch_Type.LUNCH_TYPE_HUANJING_2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$eltanex$cn$s4$myapplication$activity$ActOnsitePhoto$Lunch_Type[ActOnsitePhoto.Lunch_Type.LUNCH_TYPE_CENTER_1.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$eltanex$cn$s4$myapplication$activity$ActOnsitePhoto$Lunch_Type[ActOnsitePhoto.Lunch_Type.LUNCH_TYPE_CENTER_2.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$eltanex$cn$s4$myapplication$activity$ActOnsitePhoto$Lunch_Type[ActOnsitePhoto.Lunch_Type.LUNCH_TYPE_DETAIL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$eltanex$cn$s4$myapplication$activity$ActOnsitePhoto$Lunch_Type[ActOnsitePhoto.Lunch_Type.LUNCH_TYPE_OTHER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}
