/*
 * Shows a Wi-Fi screen with two views: a detail panel for the connected network and a sortable
 * list of nearby networks. The detail panel is refreshed every 2 seconds with a gauge, a signal
 * graph and a legend. The list is refilled by a scan every 30 seconds or by pull-to-refresh.
 * onResume calls refreshState, which checks location permission, whether Wi-Fi is on and whether
 * location services are on, then shows either an error panel with an action or the results, which
 * starts both handler loops. A scan's outcome arrives in a broadcast receiver that refills the
 * shared scanResults list, re-sorts it and updates the adapter, while a second receiver re-runs
 * refreshState on Wi-Fi state changes and onPause stops the loops and unregisters both receivers.
 */
package com.galdavio.forcelte;

import S1.jdqk.OfkLcc;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdavio.forcelte.Utils.KdGaugeView;
import com.galdavio.forcelte.Utils.SignalStrengthGraphView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.permissionx.guolindev.PermissionX;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Relies on its host being a MainActivity, since every user message is sent by casting hostContext
 * to that class.
 */
public class WifiScanFragment extends Fragment {
    /**
     * Interval between periodic Wi-Fi scans.
     */
    public static final long SCAN_INTERVAL_MS = TimeUnit.SECONDS.toMillis(30);
    /**
     * Root view inflated in onCreateView; bindViews finds every child through it, so it must run
     * after inflation.
     */
    public View view;
    // Android system services and handlers for periodic tasks
    public WifiManager wifiManager;
    /**
     * Both handlers post to the main looper, so the periodic runnables can update views directly;
     * they stay null until ensureRunnables first runs from showResults.
     */
    public Handler scanHandler, infoHandler;
    /**
     * Each runnable reposts itself only while Wi-Fi is enabled, so turning Wi-Fi off ends its
     * chain until startUpdates posts it again.
     */
    public Runnable scanRunnable, infoRunnable;
    // UI elements for detailed info, error, content, and list views
    public MaterialButtonToggleGroup viewToggle;
    public ConstraintLayout errorLayout, connectedCard, contentLayout;
    public RecyclerView resultsList;
    public ProgressBar progressBar;
    public MaterialButton actionButton;
    public TextView messageText, emptyText,
            rssiValueText, macText, channelText, ipAddressText,
            frequencyText, rssiText, signalLevelText, ssidText, levelCountText, ssidTitleText;
    public KdGaugeView gaugeView;
    public SignalStrengthGraphView signalGraph;
    public FlexboxLayout legendLayout;
    public SwipeRefreshLayout swipeRefresh;
    // Broadcast receivers for Wi-Fi state and scan results
    public BroadcastReceiver wifiStateReceiver, scanResultsReceiver;
    // Store Wi-Fi scan results and reference to the list adapter
    public ArrayList<ScanResult> scanResults = new ArrayList<>();
    /**
     * Created lazily by setupAdapter on the first successful scan, so it is null until then and
     * sortResults checks for that.
     */
    public ScanResultAdapter adapter;
    public MaterialButtonToggleGroup sortToggle;

    public Context hostContext;
    public NestedScrollView detailScroll;
    public ViewGroup listContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_wifi_scan_tab, container, false);
        if (hostContext != null) {
            // Taken from the application context; if hostContext is not set yet it stays null, and
            // refreshState then skips its Wi-Fi-enabled check.
            wifiManager = (WifiManager) hostContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle b) {
        super.onViewCreated(view, b);

        // Views are bound before listeners are attached, since setupListeners dereferences the
        // bound fields.
        bindViews();
        setupListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // State is evaluated before the receivers are registered, so the screen matches the
        // current conditions on resume even before any broadcast arrives.
        refreshState();
        registerStateReceiver();
        registerScanReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Loops are stopped before the receivers are removed, so no scan is requested while
        // paused; both receivers are rebuilt on the next onResume because unregistering clears
        // their fields.
        stopUpdates();
        unregisterScanReceiver();
        unregisterStateReceiver();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // hostContext is the only attachment check used by the rest of the class. It is set here
        // and cleared in onDetach, and most methods return early while it is null.
        hostContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hostContext = null;
    }

    /**
     * Maps a frequency in MHz to a channel number by band offset. For example 2437 gives (2437 -
     * 2407) / 5 = 6, 5180 gives (5180 - 5000) / 5 = 36, and 5955 gives (5955 - 5950) / 5 = 1. 2484
     * is handled apart as channel 14 because the 2.4 GHz formula would give 15. Anything outside
     * these ranges, such as 5170, gives -1, which sorts before every real channel in sortResults.
     */
    public final int channelFromFrequency(int frequency) {
        if (frequency == 2484) {
            return 14; // Channel 14
        } else if (frequency >= 2412 && frequency <= 2472) {
            // 2.4 GHz Wi-Fi channels, spaced by 5 MHz
            return (frequency - 2407) / 5;
        } else if (frequency >= 5180 && frequency <= 5885) {
            // 5 GHz Wi-Fi channels, spaced by 5 MHz
            return (frequency - 5000) / 5;
        } else if (frequency >= 5955 && frequency <= 7115) {
            // 6 GHz band channels, spaced by 5 MHz
            return (frequency - 5950) / 5;
        }
        // Returns -1 if frequency does not match known Wi-Fi channels
        return -1;
    }

    public final void bindViews() {
        actionButton = view.findViewById(R.id.actionButton);
        errorLayout = view.findViewById(R.id.errorLayout);
        connectedCard = view.findViewById(R.id.connectedCard);
        contentLayout = view.findViewById(R.id.contentLayout);
        progressBar = view.findViewById(R.id.progressBar);
        resultsList = view.findViewById(R.id.resultsList);
        gaugeView = view.findViewById(R.id.gauge_view);
        rssiText = view.findViewById(R.id.rssi);
        signalLevelText = view.findViewById(R.id.signal_level);
        ssidText = view.findViewById(R.id.ssid);
        levelCountText = view.findViewById(R.id.level_count);
        ssidTitleText = view.findViewById(R.id.wifi_name);
        rssiValueText = view.findViewById(R.id.rssi_value);
        macText = view.findViewById(R.id.mac);
        frequencyText = view.findViewById(R.id.frequency);
        channelText = view.findViewById(R.id.channel);
        ipAddressText = view.findViewById(R.id.ip_address);
        messageText = view.findViewById(R.id.messageText);
        viewToggle = view.findViewById(R.id.viewToggle);
        detailScroll = view.findViewById(R.id.detailScroll);
        listContainer = view.findViewById(R.id.listContainer);
        signalGraph = view.findViewById(R.id.signalGraph);
        legendLayout = view.findViewById(R.id.per_network_legend);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        sortToggle = view.findViewById(R.id.sortToggle);
        emptyText = view.findViewById(R.id.emptyScanResults);
        // Graph mode is set once here, before updateConnectionDetails adds any reading.
        signalGraph.setGraphType(SignalStrengthGraphView.GraphType.WIFI);
    }

    public final void initScanRunnable() {
        /*
         * Sets up a repeated task that triggers a Wi-Fi scan every SCAN_INTERVAL_MS
         * while Wi-Fi is enabled.
         */
        scanHandler = new Handler(Looper.getMainLooper());
        scanRunnable = new Runnable() {
            @Override
            public void run() {
                // With Wi-Fi off or no wifiManager, nothing is reposted and the loop ends; it
                // restarts when the state receiver runs refreshState and that reaches showResults.
                if (wifiManager != null && wifiManager.isWifiEnabled()) {
                    startWifiScan();
                    scanHandler.postDelayed(this, SCAN_INTERVAL_MS); // Keep scanning every 30 seconds
                }
            }
        };
    }

    public final void initInfoRunnable() {
        /*
         * Refreshes the current connection info every 2000 milliseconds
         * while Wi-Fi is enabled.
         */
        infoHandler = new Handler(Looper.getMainLooper());
        infoRunnable = new Runnable() {
            @Override
            public void run() {
                // Same stop rule as the scan loop: the 2-second chain ends when Wi-Fi is off and
                // restarts through showResults.
                if (wifiManager != null && wifiManager.isWifiEnabled()) {
                    updateConnectionDetails();
                    infoHandler.postDelayed(this, 2000); // Update every 2 seconds
                }
            }
        };
    }

    public final void setupListeners() {
        // Button actions
        actionButton.setOnClickListener(v -> requestLocationPermission());

        // Toggle scroll visibility depending on chosen view
        viewToggle.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            // Only the newly checked button is acted on; the unchecked event for the other button
            // is ignored, so the panels are switched once per change.
            if (isChecked) {
                if (checkedId == R.id.btnDetails) {
                    detailScroll.setVisibility(View.VISIBLE);
                    listContainer.setVisibility(View.GONE);
                } else if (checkedId == R.id.btnList) {
                    detailScroll.setVisibility(View.GONE);
                    listContainer.setVisibility(View.VISIBLE);
                }
            }
        });

        // Pull-to-refresh requests a scan directly; the spinner is cleared by onScanSucceeded,
        // onScanFailed or the early exits in startWifiScan.
        swipeRefresh.setOnRefreshListener(() -> {
            Timber.d("Manual refresh triggered.");
            startWifiScan();
        });

        // Re-sorts the current list in place whenever a sort button becomes checked.
        sortToggle.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            if (isChecked) {
                sortResults();
            }
        });

        // Finds the connected access point in the last scan by BSSID, compared ignoring case,
        // because the dialog needs a ScanResult. Before the first scan, or when the network is
        // missing from the list, a wait message is shown instead.
        connectedCard.setOnClickListener(v -> {
            if (wifiManager == null || hostContext == null) return;

            WifiInfo currentInfo = wifiManager.getConnectionInfo();
            if (currentInfo == null || currentInfo.getBSSID() == null) {
                ((MainActivity) hostContext).showMessage("", "Not connected to a Wi-Fi network.", true);
                return;
            }

            String targetBssid = currentInfo.getBSSID();
            ScanResult matchedResult = null;

            for (ScanResult result : scanResults) {
                if (result.BSSID != null && result.BSSID.equalsIgnoreCase(targetBssid)) {
                    matchedResult = result;
                    break;
                }
            }

            if (matchedResult != null) {
                showNetworkDetails(matchedResult);
            } else {
                ((MainActivity) hostContext).showMessage("", "Detailed info not available. Please wait for the network list to refresh.", true);
            }
        });
    }

    /**
     * Called from onScanSucceeded when adapter is null; it also hides the progress bar that was
     * shown for that first scan.
     */
    public final void setupAdapter() {
        resultsList.setLayoutManager(new LinearLayoutManager(hostContext));
        adapter = new ScanResultAdapter(hostContext, scanResults);
        resultsList.setAdapter(adapter);

        // Clicks are resolved by position against scanResults, and the bounds check drops
        // positions that no longer exist after the list was refilled.
        adapter.setOnItemClickListener((v, position) -> {
            if (position >= 0 && position < scanResults.size()) {
                ScanResult result = scanResults.get(position);
                showNetworkDetails(result);
            }
        });
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Checks run in a fixed order and only the first unmet one is shown: missing permission wins
     * over Wi-Fi being off, which wins over location being off. A null wifiManager skips the Wi-Fi
     * check and falls through to the location check.
     */
    public final void refreshState() {
        // Validate if important requirements were met before scanning
        if (!hasLocationPermission()) {
            showPermissionRequired();
        } else if (wifiManager != null && !wifiManager.isWifiEnabled()) {
            showWifiDisabled();
        } else if (!isLocationEnabled()) {
            showLocationRequired();
        } else {
            showResults();
        }
    }

    /**
     * Only fine location counts here, even though requestLocationPermission also asks for coarse
     * location.
     */
    private boolean hasLocationPermission() {
        if (hostContext == null) return false;
        return ContextCompat.checkSelfPermission(hostContext, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when either the GPS or the network provider is on. Each provider is probed in its own
     * try block, so a failure on one is logged, counted as disabled and does not hide the other.
     */
    private boolean isLocationEnabled() {
        if (hostContext == null) return false;
        LocationManager locationManager = (LocationManager) hostContext.getSystemService(Context.LOCATION_SERVICE);

        boolean gps_enabled = false;
        boolean network_enabled = false;

        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            Timber.e(ex, "Error checking GPS provider");
        }

        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            Timber.e(ex, "Error checking network provider");
        }

        return gps_enabled || network_enabled;
    }

    /**
     * The click listener is set again because showLocationRequired replaces it with the location
     * dialog action.
     */
    public final void showPermissionRequired() {
        errorLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        detailScroll.setVisibility(View.GONE);
        listContainer.setVisibility(View.GONE);
        messageText.setText(getString(R.string.permissions_needed));
        actionButton.setText(getString(R.string.grant_permission));
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(v -> requestLocationPermission());
    }

    /**
     * Also stops both loops, since their runnables would do nothing while Wi-Fi is off.
     */
    public final void showWifiDisabled() {
        errorLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        detailScroll.setVisibility(View.GONE);
        listContainer.setVisibility(View.GONE);
        messageText.setText("WiFi is disabled. Please enable it to continue.");
        actionButton.setVisibility(View.GONE);
        stopUpdates();
    }

    /**
     * Loops are stopped so the scan loop does not reach startWifiScan, which would reopen the
     * location dialog on every scheduled scan.
     */
    public final void showLocationRequired() {
        errorLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        detailScroll.setVisibility(View.GONE);
        listContainer.setVisibility(View.GONE);
        messageText.setText("Location services are required for Wi-Fi scanning. Please enable location to continue.");
        actionButton.setText("Enable Location");
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(v -> showEnableLocationDialog());
        stopUpdates();
    }

    /**
     * Only the panel matching the checked view button is made visible; the other keeps the GONE
     * set by the error screens. With no button checked, the list is shown.
     */
    public final void showResults() {
        errorLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        if (viewToggle.getCheckedButtonId() == R.id.btnDetails) {
            detailScroll.setVisibility(View.VISIBLE);
        } else {
            listContainer.setVisibility(View.VISIBLE);
        }
        // Handlers and runnables are created before starting, so the first startUpdates call has
        // something to post.
        ensureRunnables();
        startUpdates();
    }

    /**
     * Cancel just closes the dialog; the error screen stays until refreshState runs again, for
     * example on the next onResume after returning from the settings screen.
     */
    public final void showEnableLocationDialog() {
        if (hostContext == null) return;
        new MaterialAlertDialogBuilder(hostContext)
                .setMessage("Location services must be enabled for Wi-Fi scanning. Would you like to enable it now?")
                .setPositiveButton("Settings", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Asks for fine and coarse location, showing the rationale dialog first. When both are
     * granted, refreshState moves on to the next unmet requirement or to the results; if any is
     * denied, only a message is shown and the permission screen stays.
     */
    public final void requestLocationPermission() {
        if (hostContext == null) return;
        PermissionX.init(requireActivity())
                .permissions(
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .explainReasonBeforeRequest()
                .onExplainRequestReason((dialog, permissions, doNotAskAgain) ->
                        dialog.showRequestReasonDialog(
                                permissions,
                                getString(R.string.permissions_rationale),
                                getString(R.string.grant_permission),
                                getString(R.string.cancel)
                        )
                )
                .request((allGranted, granted, denied) -> {
                    if (allGranted) {
                        // Refresh state after getting location permission to start the scanning process
                        refreshState();
                    } else {
                        ((MainActivity) hostContext).showMessage("", "Permissions denied. Cannot scan for Wi-Fi networks.", true);
                    }
                });
    }

    /**
     * The null check keeps one registration per resume, and unregisterStateReceiver clears the
     * field so the next resume makes a new receiver. Each Wi-Fi state change re-runs refreshState,
     * which is how the loops restart after Wi-Fi is turned back on.
     */
    public final void registerStateReceiver() {
        if (hostContext == null) return;
        if (wifiStateReceiver == null) {
            /* Listen for changes in Wi-Fi state (such as turning on/off) and refresh the screen state */
            wifiStateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent i) {
                    refreshState();
                }
            };
            hostContext.registerReceiver(
                    wifiStateReceiver,
                    new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
        }
    }

    /**
     * The field is cleared even if unregistering throws, so a later registerStateReceiver is not
     * skipped; while detached nothing happens and the field is kept.
     */
    public final void unregisterStateReceiver() {
        if (hostContext != null && wifiStateReceiver != null) {
            try {
                hostContext.unregisterReceiver(wifiStateReceiver);
            } catch (Exception e) {
                Timber.e(e, "Error unregistering wifiStateReceiver");
            }
            wifiStateReceiver = null;
        }
    }

    public final void registerScanReceiver() {
        // Set up a receiver to get results after scanning for Wi-Fi networks
        // If a scan succeeds, update and show the new Wi-Fi list; if not, stop the refresh indicators
        if (scanResultsReceiver == null) {
            scanResultsReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (hostContext == null) return;
                    // Read with a false default, so a broadcast without this extra takes the
                    // failure path and the previous list is kept.
                    boolean success = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
                    Timber.d("Scan results available. Success: %s", success);
                    if (success) {
                        onScanSucceeded();
                    } else {
                        onScanFailed();
                    }
                }
            };
            IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            if (hostContext != null)
                hostContext.registerReceiver(scanResultsReceiver, filter);
        }
    }

    /**
     * As with the state receiver, the field is cleared even when unregistering throws, so the next
     * onResume registers a new receiver.
     */
    public final void unregisterScanReceiver() {
        if (hostContext != null && scanResultsReceiver != null) {
            try {
                hostContext.unregisterReceiver(scanResultsReceiver);
            } catch (Exception e) {
                Timber.e(e, "Error unregistering wifiScanReceiver");
            }
            scanResultsReceiver = null;
        }
    }

    public final void startUpdates() {
        // post rather than postDelayed, so the first scan and info update happen right away
        // instead of after a full interval. Pending copies are dropped first, so a repeated call
        // (refreshState on resume, then from the state receiver) keeps one chain of each.
        stopUpdates();
        if (scanHandler != null) scanHandler.post(scanRunnable);
        if (infoHandler != null) infoHandler.post(infoRunnable);
    }

    public final void ensureRunnables() {
        if (scanHandler == null)
            initScanRunnable();
        if (infoHandler == null) {
            initInfoRunnable();
        }
    }

    /**
     * Removes pending posts of both runnables; the null checks cover error screens that run before
     * showResults has ever created the handlers.
     */
    public final void stopUpdates() {
        if (scanHandler != null) scanHandler.removeCallbacks(scanRunnable);
        if (infoHandler != null) infoHandler.removeCallbacks(infoRunnable);
    }

    /**
     * Run every 2 seconds by infoRunnable: reads the current WifiInfo, fills the detail card,
     * feeds the RSSI to the graph and rebuilds the legend.
     */
    public final void updateConnectionDetails() {
        if (hostContext == null || wifiManager == null) return;
        WifiInfo currentInfo = wifiManager.getConnectionInfo();

        if (currentInfo != null && currentInfo.getSSID() != null) {
            int rssi = currentInfo.getRssi();
            // Seven levels give a value from 0 to 6; for example a level of 4 or 5 lands in the
            // fair band below, and only 6 counts as good.
            int signalLevel = WifiManager.calculateSignalLevel(rssi, 7);
            // The quotes the platform puts around the SSID are replaced with this OfkLcc constant
            // wherever the SSID is shown here.
            String quoteReplacement = OfkLcc.OFBnDMxdaaxiD;
            ssidTitleText.setText(currentInfo.getSSID().replace("\"", quoteReplacement));
            rssiValueText.setText(rssi + " dBm");
            macText.setText("Mac: " + currentInfo.getBSSID());
            int frequency = currentInfo.getFrequency();
            channelText.setText("Channel: " + channelFromFrequency(frequency));
            frequencyText.setText("Frequency: " + frequency + " MHz");
            ipAddressText.setText(Formatter.formatIpAddress(currentInfo.getIpAddress()));
            String statusText;
            if (signalLevel <= 1) {
                statusText = getString(R.string.very_low_signal); // Very Weak
            } else if (signalLevel <= 3) {
                statusText = getString(R.string.weak_signal); // Weak
            } else if (signalLevel <= 5) {
                statusText = getString(R.string.fair_signal); // Fair
            } else {
                statusText = getString(R.string.good_signal); // Good or Excellent
            }
            // Level 0 shows the constant instead of the very-low text chosen above for 0 and 1, so
            // the very-low text appears only for level 1.
            signalLevelText.setText(signalLevel == 0 ? quoteReplacement : statusText);
            rssiText.setText(currentInfo.getRssi() + " dBm");
            levelCountText.setText("(6)");
            // The gauge receives the level from 0 to 6, not the RSSI in dBm.
            gaugeView.setSpeed(signalLevel);

            ssidText.setText(currentInfo.getSSID().replace("\"", quoteReplacement));

            // Dynamically update graph data
            if (signalGraph != null) {
                Integer accessPointColor = ContextCompat.getColor(hostContext, R.color.LightPurpleGraphLine);
                String ssid = currentInfo.getSSID();
                String identifierWithLabel;
                // An empty SSID or the "<unknown ssid>" placeholder is labelled WiFi; otherwise
                // the SSID's own quotes are replaced and a fresh pair is wrapped around it, so
                // each label is quoted the same way.
                if (ssid == null || ssid.isEmpty() || ssid.equals("<unknown ssid>")) identifierWithLabel = "WiFi";
                else {
                    identifierWithLabel = "\"" + ssid.replace("\"", quoteReplacement) + "\"";
                }

                signalGraph.addSignalReading(currentInfo.getRssi(), identifierWithLabel, accessPointColor, null, null, null);

                // Rebuilt from the graph's legend data after each reading, so the legend lists
                // whatever the graph now holds.
                populateLegend(legendLayout, signalGraph.getLegendData());
            }
        }
    }

    private void populateLegend(FlexboxLayout legendLayout, Map<String, Integer> data) {
        if (hostContext == null || legendLayout == null) return;
        // Old entries are removed first so the 2-second rebuild does not stack duplicates; a null
        // or empty map leaves the legend blank.
        legendLayout.removeAllViews();

        if (data == null || data.isEmpty()) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (Map.Entry<String, Integer> entry : data.entrySet()) {
            // Inflated against the flexbox without attaching, then added, so the item gets the
            // flexbox's layout params; the map value is used as the colour and the key as the
            // text.
            View legendItem = inflater.inflate(R.layout.view_legend, legendLayout, false);
            View colorView = legendItem.findViewById(R.id.line_color);
            TextView colorText = legendItem.findViewById(R.id.line_text);
            colorView.setBackgroundColor(entry.getValue());
            colorText.setText(entry.getKey());
            legendLayout.addView(legendItem);
        }
    }

    /**
     * Builds a dialog for one scan result from its SSID, BSSID, frequency, capabilities string and
     * channel width, with copy buttons for SSID and BSSID.
     */
    public final void showNetworkDetails(ScanResult result) {
        if (hostContext == null) return;
        View dialogView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_ssid_details, null);

        TextView ssidText = dialogView.findViewById(R.id.ssidText);
        TextView bssidText = dialogView.findViewById(R.id.bssidText);
        TextView securityText = dialogView.findViewById(R.id.securityText);
        TextView bandText = dialogView.findViewById(R.id.bandText);
        TextView channelText = dialogView.findViewById(R.id.channelText);
        TextView frequencyText = dialogView.findViewById(R.id.frequencyText);
        TextView bandwidthText = dialogView.findViewById(R.id.bandwidthText);
        TextView standardText = dialogView.findViewById(R.id.standardText);

        // Set the text for each TextView
        ssidText.setText("SSID: " + result.SSID);
        bssidText.setText("BSSID: " + result.BSSID);
        frequencyText.setText("Frequency: " + result.frequency + " MHz");
        channelText.setText("Channel: " + channelFromFrequency(result.frequency));
        // Uses the same ranges as channelFromFrequency; any other frequency, including those that
        // give channel -1, is labelled 2.4 GHz, so 2484 and 5170 both show 2.4 GHz.
        String band = (result.frequency >= 5180 && result.frequency <= 5885) ? "5 GHz"
                : (result.frequency >= 5955 && result.frequency <= 7115) ? "6 GHz" : "2.4 GHz";
        bandText.setText("Band: " + band);
        String securityType = "Open";
        // These are substring matches, so order matters: a string with WPA2 also contains WPA, so
        // the longer names are tested first; a string with none of them shows Open.
        if (result.capabilities.contains("WPA3")) {
            securityType = "WPA3";
        } else if (result.capabilities.contains("WPA2")) {
            securityType = "WPA2";
        } else if (result.capabilities.contains("WPA")) {
            securityType = "WPA";
        } else if (result.capabilities.contains("WEP")) {
            securityType = "WEP";
        }
        securityText.setText("Security: " + securityType);
        String bandwidth;
        // Width codes not listed here show N/A.
        switch (result.channelWidth) {
            case ScanResult.CHANNEL_WIDTH_20MHZ:
                bandwidth = "20 MHz";
                break;
            case ScanResult.CHANNEL_WIDTH_40MHZ:
                bandwidth = "40 MHz";
                break;
            case ScanResult.CHANNEL_WIDTH_80MHZ:
                bandwidth = "80 MHz";
                break;
            case ScanResult.CHANNEL_WIDTH_160MHZ:
                bandwidth = "160 MHz";
                break;
            case ScanResult.CHANNEL_WIDTH_80MHZ_PLUS_MHZ:
                bandwidth = "80+80 MHz";
                break;
            default:
                bandwidth = "N/A";
                break;
        }
        bandwidthText.setText("Channel Width: " + bandwidth);
        String standard;
        // getWifiStandard needs API level R; older devices fall back to guessing from the
        // capabilities string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            int wifiStandard = result.getWifiStandard();
            switch (wifiStandard) {
                case ScanResult.WIFI_STANDARD_UNKNOWN:
                    standard = "Unknown";
                    break;
                case ScanResult.WIFI_STANDARD_LEGACY:
                    standard = "Legacy (a/b/g)";
                    break;
                case ScanResult.WIFI_STANDARD_11N:
                    standard = "Wi-Fi 4 (802.11n)";
                    break;
                case ScanResult.WIFI_STANDARD_11AC:
                    standard = "Wi-Fi 5 (802.11ac)";
                    break;
                case ScanResult.WIFI_STANDARD_11AX:
                    standard = "Wi-Fi 6/6E (802.11ax)";
                    break;
                case ScanResult.WIFI_STANDARD_11AD:
                    standard = "Wi-Fi AD (802.11ad)";
                    break;
                // Codes outside the listed ones are shown as legacy, the same as
                // WIFI_STANDARD_LEGACY.
                default:
                    standard = "Legacy (a/b/g)";
                    break;
            }
        } else {
            // Fallback for older APIs
            if (result.capabilities.contains("VHT")) {
                standard = "Wi-Fi 5 (802.11ac)";
            } else if (result.capabilities.contains("HT")) {
                standard = "Wi-Fi 4 (802.11n)";
            } else {
                standard = "Legacy (a/b/g)";
            }
        }
        standardText.setText("Standard: " + standard);

        MaterialButton copySsid = dialogView.findViewById(R.id.copySSID);
        MaterialButton copyBssid = dialogView.findViewById(R.id.copyBSSID);

        // The buttons copy the raw SSID and BSSID from the result, without the prefixes shown in
        // the dialog.
        copySsid.setOnClickListener(v -> copyToClipboard("SSID", result.SSID));
        copyBssid.setOnClickListener(v -> copyToClipboard("BSSID", result.BSSID));

        new MaterialAlertDialogBuilder(hostContext, R.style.MaterialAlertDialog_CompactDim)
                .setTitle("")
                .setView(dialogView)
                .setPositiveButton("Close", (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    /**
     * The confirmation message is shown only when the clipboard service was obtained.
     */
    public final void copyToClipboard(String label, String value) {
        if (hostContext == null) return;
        ClipboardManager clipboard = (ClipboardManager) hostContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, value);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            ((MainActivity) hostContext).showMessage("", value + " copied to clipboard", true);
        }
    }

    /**
     * Only requests a scan; the results arrive later through scanResultsReceiver. Called by the
     * 30-second loop and by pull-to-refresh.
     */
    public void startWifiScan() {
        if (wifiManager == null) {
            return;
        }

        // Scanning requires location services to be enabled
        if (!isLocationEnabled()) {
            // Without location the dialog is shown and the pull-to-refresh spinner is stopped,
            // since no scan is started here to clear it.
            showEnableLocationDialog();
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            return;
        }

        // The progress bar is shown only when the pull-to-refresh spinner is not running, so just
        // one indicator is visible.
        if (!swipeRefresh.isRefreshing()) {
            progressBar.setVisibility(View.VISIBLE);
        }

        boolean scanTriggered = wifiManager.startScan();
        // A false return means the request was refused, so both indicators are reset here instead
        // of waiting for the receiver.
        if (!scanTriggered) {
            Timber.w("Wi-Fi scan was rejected immediately. Most likely due to throttling.");
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Sorts the list of Wi-Fi scan results based on the currently selected sort option.
     */
    public final void sortResults() {
        // An empty list returns without notifying the adapter, which is why onScanSucceeded
        // notifies again after calling this.
        if (scanResults == null || scanResults.isEmpty()) return;

        int checkedId = sortToggle.getCheckedButtonId();
        if (checkedId == R.id.btnSortSignal) {
            // Sort by signal strength (level) in descending order
            Collections.sort(scanResults, (r1, r2) -> Integer.compare(r2.level, r1.level));
        } else if (checkedId == R.id.btnSortName) {
            // Sort by SSID name alphabetically
            Collections.sort(scanResults, (r1, r2) -> {
                // Null SSIDs count as empty strings, so they sort first instead of throwing.
                String name1 = r1.SSID == null ? "" : r1.SSID;
                String name2 = r2.SSID == null ? "" : r2.SSID;
                return name1.compareToIgnoreCase(name2);
            });
        } else if (checkedId == R.id.btnSortChannel) {
            // Sort by channel number
            Collections.sort(scanResults, (r1, r2) -> {
                // Channels are derived on each comparison; unknown frequencies give -1 and sort to
                // the top.
                int channel1 = channelFromFrequency(r1.frequency);
                int channel2 = channelFromFrequency(r2.frequency);
                return Integer.compare(channel1, channel2);
            });
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The permission is checked again because getScanResults needs fine location; without it the
     * previous list is kept as it was.
     */
    public final void onScanSucceeded() {
        if (hostContext == null
                || ContextCompat.checkSelfPermission(hostContext, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        List<ScanResult> results = wifiManager.getScanResults();
        Timber.d("Scan successful. Found %d networks.", results.size());

        // The list is cleared and refilled in place rather than replaced, so the same object
        // passed to the adapter and used by the click lookups stays current.
        scanResults.clear();
        scanResults.addAll(results);

        // The adapter is created on the first successful scan, after the list has been filled.
        if (adapter == null) {
            setupAdapter();
        }
        sortResults();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateEmptyState();

        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The previous results stay in the list; only the indicators are reset and the empty message
     * updated.
     */
    public final void onScanFailed() {
        Timber.w("Wi-Fi scan failed. The results are not updated. This is likely due to throttling.");

        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        progressBar.setVisibility(View.GONE);
        updateEmptyState();
    }

    /**
     * Switches between the list and the empty-results text by whether scanResults has any entries.
     */
    public final void updateEmptyState() {
        if (scanResults.isEmpty()) {
            resultsList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            resultsList.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
    }
}
