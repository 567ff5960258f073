/*
 * Click handler that opens an SMS app through an ACTION_SENDTO intent with an smsto URI and a
 * fixed message body, started from the ActQkHelp_Two activity.
 */
package eltanex.cn.s4.myapplication.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.style.URLSpan;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class QkHelpTwoSmsClickListener implements View.OnClickListener {
    final ActQkHelp_Two two;

    QkHelpTwoSmsClickListener(ActQkHelp_Two two) {
        this.two = two;
    }

    @Override
    public void onClick(View view) {
        Uri uri = Uri.parse("smsto:13000000000");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        new URLSpan("sms:10086");

        try {
            URLDecoder.decode("<a href=\'http://www.baidu.com\'>百度一下</a>", "Utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The sms_body extra pre-fills the message text; the body is a constant string, not built
        // from any model, and startActivity throws if no app handles the intent.
        intent.putExtra("sms_body", "\'bdapp://map/marker?location=40.047669,116.313082&title=this&content=content&src=APP_SOURCE\'");
        this.two.startActivity(intent);
    }
}
