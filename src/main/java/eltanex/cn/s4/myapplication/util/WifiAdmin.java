/*
 * Wraps WifiManager to start scans, read their results, report the connected SSID and listen for
 * connection changes. It keeps only the application context, so the receiver that
 * setWifiConnectListener registers is bound to the application. startScan only asks for a scan;
 * getWifiList returns whatever results the system currently holds.
 */
package eltanex.cn.s4.myapplication.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

public class WifiAdmin {
    private Context context;
    private WifiManager wifiManager;

    public WifiAdmin(Context context) {
        // Holding the application context keeps this object from pinning an activity.
        this.context = context.getApplicationContext();
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void startScan() {
        wifiManager.startScan();
    }

    public List<ScanResult> getWifiList() {
        List<ScanResult> results = wifiManager.getScanResults();
        // Never returns null, so callers can iterate without checking.
        return results == null ? new ArrayList<ScanResult>() : results;
    }

    /**
     * The SSID of the network the device is connected to, without quotes, or null when none.
     */
    public String getSSID() {
        WifiInfo info = wifiManager.getConnectionInfo();
        // A network id of -1 means no network is connected.
        if (info == null || info.getSSID() == null || info.getNetworkId() == -1) {
            return null;
        }
        // The SSID may arrive wrapped in double quotes; stripping them turns "Home" into Home.
        String ssid = info.getSSID().replace("\"", "");
        // An empty name and the placeholder text both count as not connected.
        if (ssid.length() == 0 || "<unknown ssid>".equals(ssid)) {
            return null;
        }
        return ssid;
    }

    /**
     * Tells the listener each time the device joins a Wi-Fi network (connectSucceed) or leaves it
     * (connectFail).
     */
    public void setWifiConnectListener(final WifiConnectListener listener) {
        // Each call registers another receiver, so repeated calls add listeners rather than
        // replacing one.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info != null && info.isConnected()) {
                    listener.connectSucceed();
                } else if (info != null && info.getState() == NetworkInfo.State.DISCONNECTED) {
                    // Only the DISCONNECTED state reaches this call; states such as CONNECTING
                    // call neither method.
                    listener.connectFail();
                }
            }
        }, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }

    public interface WifiConnectListener {
        void connectSucceed();

        void connectFail();
    }
}
