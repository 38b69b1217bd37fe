/*
 * Binds each ScanResult by position from the list passed in. Rows change only when the caller
 * refills that same list and notifies the adapter. A click reports the position captured at bind
 * time to an optional listener.
 */
package com.galdavio.forcelte;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * One row per scanned Wi-Fi network: its name, then BSSID, signal and frequency. It shows
 * the list it is given, so the screen refills that list and rebinds.
 */
public class ScanResultAdapter extends RecyclerView.Adapter<ScanResultAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final ArrayList<ScanResult> scanResults;
    /**
     * Null until set; clicks do nothing while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public ScanResultAdapter(Context context, ArrayList<ScanResult> scanResults) {
        this.context = context;
        this.scanResults = scanResults;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_scan_result, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ScanResult result = scanResults.get(position);
        // A null or empty SSID both show as "(hidden network)".
        String ssid = result.SSID == null || result.SSID.isEmpty() ? "(hidden network)" : result.SSID;
        holder.ssid.setText(ssid);
        // For example, level -55 and frequency 2412 give "<BSSID>  -55 dBm  2412 MHz".
        holder.details.setText(result.BSSID + "  " + result.level + " dBm  " + result.frequency + " MHz");
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the live size of the shared list each time, so the count follows the caller's
        // refills.
        return scanResults.size();
    }

    /**
     * Looks up the two text views once per inflated row.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView ssid;
        final TextView details;

        Holder(View itemView) {
            super(itemView);
            ssid = itemView.findViewById(R.id.scan_ssid);
            details = itemView.findViewById(R.id.scan_details);
        }
    }
}
