/*
 * Defines only the contract of a Wi-Fi search: success carries scan results, and failure carries
 * an ErrorType.
 */
package eltanex.cn.s4.myapplication.util;

import android.net.wifi.ScanResult;

import java.util.List;

public class WifiSearcher {

    public enum ErrorType {
        SEARCH_WIFI_TIMEOUT, NO_WIFI_FOUND
    }

    public interface SearchWifiListener {
        void onSearchWifiFailed(ErrorType errorType);

        void onSearchWifiSuccess(List<ScanResult> results);
    }
}
