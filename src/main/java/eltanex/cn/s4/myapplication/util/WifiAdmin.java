package eltanex.cn.s4.myapplication.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

public class WifiAdmin {
    private WifiManager wifiManager;

    public WifiAdmin(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void startScan() {
        wifiManager.startScan();
    }

    public List<ScanResult> getWifiList() {
        List<ScanResult> results = wifiManager.getScanResults();
        return results == null ? new ArrayList<ScanResult>() : results;
    }

    /**
     * The SSID of the network the device is connected to, without quotes, or null when none.
     */
    public String getSSID() {
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null || info.getNetworkId() == -1) {
            return null;
        }
        String ssid = info.getSSID().replace("\"", "");
        if (ssid.length() == 0 || "<unknown ssid>".equals(ssid)) {
            return null;
        }
        return ssid;
    }

    public interface WifiConnectListener {
        void connectSucceed();

        void connectFail();
    }
}
