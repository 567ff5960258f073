/*
 * Turns each broadcast it receives into a Wi-Fi connected or disconnected callback. It decides by
 * querying the current Wi-Fi network state, not by reading the intent. Which broadcasts arrive
 * depends on how the caller registers the receiver.
 */
package eltanex.cn.s4.myapplication.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetBroadCastReciver extends BroadcastReceiver {
    private MyWiFiListener listener;

    public NetBroadCastReciver(MyWiFiListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null NetworkInfo is reported as a disconnect, the same as one that is not connected.
        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info != null && info.isConnected()) {
            listener.onConnect();
        } else {
            listener.disConnect();
        }
    }

    public interface MyWiFiListener {
        void onConnect();

        void disConnect();
    }
}
