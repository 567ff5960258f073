/*
 * Shows Wi-Fi scan results in a RecyclerView, one padded, full-width TextView per result, labelled
 * with the network name and the signal level. The constructor keeps the caller's list by
 * reference, so later changes to it appear once the adapter is notified; null becomes an empty
 * list.
 */
package eltanex.cn.s4.myapplication.Adapter;

import android.net.wifi.ScanResult;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WifiListAdapter extends RecyclerView.Adapter<WifiListAdapter.WifiHolder> {
    private List<ScanResult> results;

    public WifiListAdapter(List<ScanResult> results) {
        this.results = results == null ? new ArrayList<ScanResult>() : results;
    }

    @Override
    public WifiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new WifiHolder(view);
    }

    @Override
    public void onBindViewHolder(WifiHolder holder, int position) {
        ScanResult result = results.get(position);
        // The label is the name, two spaces, then the level in brackets, e.g. SSID "Home" at level
        // -55 gives "Home  (-55dBm)".
        holder.nameView.setText(result.SSID + "  (" + result.level + "dBm)");
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    static class WifiHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        WifiHolder(TextView view) {
            super(view);
            nameView = view;
        }
    }
}
