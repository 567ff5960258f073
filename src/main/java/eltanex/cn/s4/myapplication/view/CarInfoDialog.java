/*
 * Dialog with a fixed title and one padded text view as its content; tapping outside it closes it.
 */
package eltanex.cn.s4.myapplication.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * Explains where to find the vehicle identification number asked for next to it.
 */
public class CarInfoDialog extends Dialog {

    public CarInfoDialog(Context context, int theme) {
        super(context, theme);
        TextView infoView = new TextView(context);
        // 16 dp converted to pixels, truncated rather than rounded.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        infoView.setPadding(padding, padding, padding, padding);
        infoView.setText("车架号（VIN）由17位字母和数字组成，可在行驶证上或前挡风玻璃左下角找到。");
        setTitle("车架号");
        setContentView(infoView);
        setCanceledOnTouchOutside(true);
    }
}
