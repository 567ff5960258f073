/*
 * Opens an SMS composer addressed to the S4 store's second phone number, with a body made of a
 * fixed URL followed by the encoded location and user phone.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.aes.base64.Base64Encoder;
import eltanex.cn.s4.myapplication.util.BaseHttpUrl;
import eltanex.cn.s4.myapplication.util.StringUtil;

class SendSmsClickListener implements View.OnClickListener {

    final FraQkHelp_Two owner;

    SendSmsClickListener(FraQkHelp_Two owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        com.umeng.analytics.MobclickAgent.onEvent(this.owner.getActivity(), "C_6_3_006");
        String s4PhoneNumber = BaseApplication.getS4Model().getS4PhoneNumber2();
        // With no second number stored, the click does nothing after the analytics event.
        if (!StringUtil.isEmpty(s4PhoneNumber)) {
            double longitude = BaseApplication.longitude;
            double latitude = BaseApplication.latitude;
            // With no user model the phone part is empty; for example, longitude 121.5 and
            // latitude 31.2 give "121.5,31.2," before encoding.
            String phone = BaseApplication.getUserModel() == null ? "" : BaseApplication.getUserModel().getUserPhoneNumber();
            String location = longitude + "," + latitude + "," + phone;
            // Base64Encoder.encode is applied to the string's bytes in the platform default
            // charset, and its result is turned back into text when the body is built.
            byte[] content = Base64Encoder.encode(location.getBytes());

            // The smsto: scheme with ACTION_SENDTO opens a messaging app addressed to that number,
            // and the user still has to send the message.
            Uri uri = Uri.parse("smsto:" + s4PhoneNumber);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            // The body is the URL looked up in BaseHttpUrl with the encoded text appended
            // directly, with no separator between them.
            intent.putExtra("sms_body", "" + BaseHttpUrl.getUrl(BaseHttpUrl.OpenBaiduMap) + new String(content));
            this.owner.startActivity(intent);
        }

    }
}
