/*
 * App-wide constants: storage paths, plate character lists and default header colours, plus one
 * shared instance whose header colours can change at run time.
 */
package eltanex.cn.s4.myapplication.entity;

import android.os.Environment;

public class Constant {
    private static final Constant instance = new Constant();

    public static final String keySerializable = "keySerializable";

    public static final String Main_Temp = Environment.getExternalStorageDirectory().getPath() + "/eltanex_s4/temp";
    public static final String Main_Img_Temp = Environment.getExternalStorageDirectory().getPath() + "/eltanex_s4/img";

    public static final String[] CAR_NUM_STRING = {"京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘",
            "皖", "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤",
            "青", "藏", "川", "宁", "琼"};
    public static final String[] CAR_FIRST = {"A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M",
            "N", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    public static final String[] CAR_FIRST_NUM_A = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
            "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z"};

    public static final int DEFAULT_PRIMARY_COLOR = 0xFF1565C0;
    public static final int DEFAULT_SECONDARY_COLOR = 0xFF1E88E5;

    /**
     * These start at the defaults. getInstans always returns the same object, so a change here is
     * seen by every caller.
     */
    public int HeaderPrimaryColor = DEFAULT_PRIMARY_COLOR;
    public int HeaderSecondaryColor = DEFAULT_SECONDARY_COLOR;

    public static Constant getInstans() {
        return instance;
    }
}
