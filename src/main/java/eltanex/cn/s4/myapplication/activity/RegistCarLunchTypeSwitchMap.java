/*
 * Fills a table from ActRegistCar.Lunch_Type ordinals to case numbers 1 to 5 once, at class
 * initialisation, so switch code can index it by ordinal().
 */
package eltanex.cn.s4.myapplication.activity;

/**
 * Maps each Lunch_Type ordinal to a case number from 1 to 5 for switch statements. Ordinals not
 * set here stay 0, which matches no case.
 */
class RegistCarLunchTypeSwitchMap {
    static final int[] $SwitchMap$eltanex$cn$s4$myapplication$activity$ActRegistCar$Lunch_Type;

    static {
        // The array is sized by values().length, so every ordinal is in range. It is allocated
        // before any try, so a failed entry cannot leave the field unassigned.
        $SwitchMap$eltanex$cn$s4$myapplication$activity$ActRegistCar$Lunch_Type = new int[ActRegistCar.Lunch_Type.values().length];

        // Each entry sits in its own try, so a constant missing at runtime skips only that entry,
        // not the whole table.
        try {
            // Example: FROM_HOME_SELECT_CAR.ordinal() picks the slot, which gets 1. Numbers follow
            // this listing order, so FROM_WEIZHANG gets 5 whatever its ordinal.
            $SwitchMap$eltanex$cn$s4$myapplication$activity$ActRegistCar$Lunch_Type[ActRegistCar.Lunch_Type.FROM_HOME_SELECT_CAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$eltanex$cn$s4$myapplication$activity$ActRegistCar$Lunch_Type[ActRegistCar.Lunch_Type.FROM_MENU_MY_CAR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$eltanex$cn$s4$myapplication$activity$ActRegistCar$Lunch_Type[ActRegistCar.Lunch_Type.FROM_CARD_BOX.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$eltanex$cn$s4$myapplication$activity$ActRegistCar$Lunch_Type[ActRegistCar.Lunch_Type.FROM_WEIZHANG_MORE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$eltanex$cn$s4$myapplication$activity$ActRegistCar$Lunch_Type[ActRegistCar.Lunch_Type.FROM_WEIZHANG.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

    }
}
