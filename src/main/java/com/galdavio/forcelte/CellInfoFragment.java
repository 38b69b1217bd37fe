/*
 * Shows live mobile-cell readings once phone-state and location permissions are granted. After
 * onViewCreated gets the grant, initPoller builds a runnable. On Android Q and later it requests a
 * cell update and calls refreshCellInfo every three seconds; on older versions it registers a
 * signal-strength listener that calls refreshCellInfo on each change. refreshCellInfo checks
 * location, converts every cell through toCellData into the shared maps and lists, and hands the
 * registered cells to showCells, which fills up to two gauges through updateGauge. onPause and
 * onDetach stop the loop by nulling pollHandler, and onResume rebuilds it.
 */
package com.galdavio.forcelte;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.galdavio.forcelte.Utils.KdGaugeView;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.dynamicloading.messages.MiscStrings;
import com.permissionx.guolindev.PermissionX;
import com.zalrobex.sdk.core.domain.controller.kpi.throughput.speedtest.acquisition.worker.stream.download.Lxp.aUmRjfueynP;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import model.CellInfoModel;

/**
 * Requires a host activity that is a MainActivity, since refreshCellInfo and showNoCellWarning
 * cast context to it.
 */
public class CellInfoFragment extends Fragment {

    /**
     * Created at construction and replaced by initPoller. onPause and onDetach set it to null, and
     * the runnable checks it before reposting, so null means the loop has stopped.
     */
    public Handler pollHandler = new Handler();
    public View rootView;
    /**
     * Set in onAttach and read by every method that reaches a system service or the host activity.
     */
    public Context context;
    public ConstraintLayout contentLayout;
    public TextView dbmText;
    public TextView qualityText;
    public TextView maxSpeedText;
    public ConnectivityManager connectivityManager = null;
    public TelephonyManager telephonyManager = null;
    public SubscriptionManager subscriptionManager;
    public ConstraintLayout secondCellLayout;
    /**
     * Holds the last result of getAllCellInfo and is replaced on every refresh.
     */
    public List<CellInfo> cellInfoList;
    public List<SubscriptionInfo> subscriptionInfoList;

    // Warnings that are shown only once
    public boolean locationWarningShown = false;
    public boolean noCellWarningShown = false;

    /**
     * Set only on the pre-Q path. It is kept in a field so onPause can unregister it.
     */
    public PhoneStateCallback signalListener;

    /**
     * Null until permissions are first granted; onResume treats a non-null value as proof that
     * polling had started.
     */
    public Runnable cellPollRunnable;

    public CellInfoModel firstCellData;
    public CellInfoModel secondCellData;
    /**
     * Scratch value for the cell being converted in storeCellInfos; after the loop it holds the
     * last cell of the list.
     */
    public CellInfoModel currentCellData;
    /**
     * Always the first element of getAllCellInfo, whether registered or not.
     */
    public CellInfoModel primaryCellData;

    // PERMISSION
    public MaterialButton permissionButton;
    public MaterialButton moreButton;

    // Map variables
    public Map<Integer, String> foundCellsById = new LinkedHashMap<>();
    /**
     * Index-keyed strings for the latest list. foundCellsById uses the same keys but is never
     * cleared, so an index keeps its last string even after the list shrinks.
     */
    public Map<Integer, String> cellInfoStrings = new LinkedHashMap<>();
    public ArrayList<CellInfo> cellInfoObjects = new ArrayList<>();
    public ArrayList<CellInfoModel> cellDataObjects = new ArrayList<>();
    /**
     * When false, storeCellInfos writes nothing to foundCellsById. That keeps foundCellsById
     * empty, so the other three collections are no longer cleared between refreshes.
     */
    public boolean recordingEnabled = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, because the container attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_cell_info,
                container, false);
        permissionButton = rootView.findViewById(R.id.requestPermissionButton);
        contentLayout = rootView.findViewById(R.id.scroll_layout);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cell info
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Everything below, including the first permission request, runs only when the telephony
        // service was found and the fragment is attached.
        if (context != null && telephonyManager != null && isAdded()) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Requests phone state and both location permissions. On a denial the library first
            // shows the rationale dialog, and after a permanent denial it offers to open the
            // settings screen.
            PermissionX.init(requireActivity())
                    .permissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).explainReasonBeforeRequest().onExplainRequestReason((scope, deniedList, beforeRequest) -> scope
                            .showRequestReasonDialog(deniedList, getString(R.string.permission_message_rational), getString(R.string.agree), getString(R.string.deny)))
                    .onForwardToSettings((scope, deniedList) -> scope
                            .showForwardToSettingsDialog(deniedList, getString(R.string.permission_deny_message_rational), getString(R.string.agree), getString(R.string.deny)))
                    .request((allGranted, grantedList, deniedList) -> {
                        // On a full grant the button and the scroll layout are hidden and polling
                        // starts. On any denial both are shown, so the user can retry with the
                        // button.
                        if (allGranted) {
                            permissionButton.setVisibility(View.INVISIBLE);
                            contentLayout.setVisibility(View.GONE);
                            initPoller();
                            pollHandler.post(cellPollRunnable);
                        } else {
                            permissionButton.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.VISIBLE);
                        }
                    });

            // Runs the same request again on demand.
            permissionButton.setOnClickListener(v -> {
                requestPhonePermissions();
            });

            moreButton = rootView.findViewById(R.id.moreMaterialButton);
            // Opens WebFragment with a fixed url argument. It replaces the container and pushes
            // the transaction onto the back stack under the class name, so Back returns here.
            moreButton.setOnClickListener(v -> {

                final Bundle bundle = new Bundle();
                bundle.putString("url", "https://app.example/more");
                final Fragment webFragment = new WebFragment();
                final String name = WebFragment.class.getName();

                webFragment.setArguments(bundle);
                requireActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, webFragment)
                        .addToBackStack(name)
                        .commit();
            });
            // Looked up here but toggled only by showCells.
            secondCellLayout = rootView.findViewById(R.id.secondCellLayout);

        }
    }

    /**
     * Same request as in onViewCreated, with two differences: a grant hides contentLayout with
     * INVISIBLE rather than GONE, and a denial only logs the denied list without changing any
     * view.
     */
    private void requestPhonePermissions() {

        if (context != null) {
            PermissionX.init(requireActivity())
                    .permissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).explainReasonBeforeRequest().onExplainRequestReason((scope, deniedList, beforeRequest) -> scope
                            .showRequestReasonDialog(deniedList, getString(R.string.permission_message_rational), getString(R.string.agree), getString(R.string.deny)))
                    .onForwardToSettings((scope, deniedList) -> scope
                            .showForwardToSettingsDialog(deniedList, getString(R.string.permission_deny_message_rational), getString(R.string.agree), getString(R.string.deny)))
                    .request((allGranted, grantedList, deniedList) -> {
                        if (allGranted) {
                            permissionButton.setVisibility(View.INVISIBLE);
                            contentLayout.setVisibility(View.INVISIBLE);
                            initPoller();
                            pollHandler.post(cellPollRunnable);
                        } else {
                            Timber.tag("PERM").i("The following permissions are denied：%s", deniedList);
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause dropped the handler: polling that had started before the pause starts again.
        if (cellPollRunnable != null && pollHandler == null) {
            initPoller();
            pollHandler.post(cellPollRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.tag("DBM_METER").i("ON_PAUSE");
        // Stop listening to signal strength changes
        if (signalListener != null && telephonyManager != null) {
            // LISTEN_NONE unregisters the listener; clearing the field lets a later
            // registerSignalListener start fresh.
            telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
            signalListener = null;
        }
        // Stop polling
        if (pollHandler != null) {
            // Removes the pending repost. Setting the field to null below also stops a run already
            // in progress from posting again, because the runnable checks the field.
            pollHandler.removeCallbacks(cellPollRunnable);
        }
        pollHandler = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stop polling
        if (pollHandler != null) {
            pollHandler.removeCallbacks(cellPollRunnable);
        }
        pollHandler = null;

        Timber.tag("DBM_METER").i("ON_DETACH");
    }


    /**
     * Creates the handler and the runnable together. Callers post the runnable once, and on Q and
     * later it reschedules itself.
     */
    private void initPoller() {
        pollHandler = new Handler();
        cellPollRunnable = new Runnable() {
            @Override
            public void run() {

                Timber.tag("initHandler").i(" START");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    // The cells shown come from the getAllCellInfo read inside refreshCellInfo,
                    // not from the list delivered to this callback.
                    TelephonyManager.CellInfoCallback cellInfoCallback = new TelephonyManager.CellInfoCallback() {
                        @Override
                        public void onCellInfo(List<CellInfo> cellInfoList) {
                        }
                    };
                    // Any exception from the request or the refresh is logged and the repost below
                    // still happens, so one failure does not end the loop.
                    try {
                        telephonyManager.requestCellInfoUpdate(context.getMainExecutor(), cellInfoCallback);
                        refreshCellInfo();
                    } catch (Exception e) {

                        Timber.tag("CELL_INFO_EXCEPTION").i("EXCEPTION");
                    }
                    // Poll again every 3 seconds
                    if (pollHandler != null) {

                        // A null handler means onPause or onDetach has run, and the loop ends
                        // here.
                        pollHandler.postDelayed(this, 3000);
                    }

                } else {
                    // Before Q the runnable does not repost. Each post registers a listener, and
                    // later updates follow signal-strength changes instead of a timer.
                    registerSignalListener();
                }
            }
        };

    }


    /**
     * Runs in order: location check, cell read, storage of every cell, then display of the
     * registered ones. Each warning appears at most once per fragment instance, since its flag is
     * never reset.
     */
    public void refreshCellInfo() {
        if (!((MainActivity) context).isLocationEnabled()) {
            Timber.tag("CELL_INFO_FRAGMENT").i("LOCATION_DISABLED");
            if (!locationWarningShown) {
                ((MainActivity) context).showMessage(getString(R.string.no_location_title),
                        getString(R.string.no_location_message), true);
                locationWarningShown = true;  // Show the warning only once
            }
            // Returning before the read leaves the last displayed values on screen.
            return;
        }

        // Cell Info
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);

        if (telephonyManager != null) {
            cellInfoList = telephonyManager.getAllCellInfo();
            if (cellInfoList == null) {
                Timber.tag("Cell_info_null").i(" NULL");
                // A null list gets the one-time no-cell warning and an empty list returns
                // silently. Both skip storeCellInfos, which needs at least one element for index
                // 0.
                showNoCellWarning();
                return;
            }
            if (cellInfoList.isEmpty()) {
                Timber.tag("Cell_info_empty").i(" notFound");
                return;
            }

            storeCellInfos(cellInfoList);

            // Sub Info
            if (subscriptionManager != null) {
                subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
                if (subscriptionInfoList != null) {
                    // The subscription list only counts SIMs for showCells. A null list skips the
                    // display, but storage above has already happened.
                    showCells(subscriptionInfoList, cellInfoList);
                }
            }
        }
    }

    public final void showNoCellWarning() {
        // The context check means a call before attach does nothing and leaves the flag unset, so
        // the warning can still appear later.
        if (!noCellWarningShown && context != null) {
            noCellWarningShown = true;
            ((MainActivity) context).showMessage(
                    getString(R.string.no_active_cell),
                    getString(R.string.sim_check_ok),
                    true
            );
        }
    }

    /**
     * With no registered cell nothing is updated and the previous readings stay. The second gauge
     * is filled only for exactly two registered cells and exactly two active subscriptions. With
     * three or more registered cells the second layout keeps its previous visibility.
     */
    private void showCells(List<SubscriptionInfo> infos, List<CellInfo> cellInfoList) {

        List<CellInfo> registeredCells = new ArrayList<>();

        // Registered cells
        for(CellInfo cellInfo : cellInfoList) {
            if(cellInfo.isRegistered()) {
                registeredCells.add(cellInfo);
            }
        }

        // Exactly one registered cell hides the second layout; zero registered cells leave it as
        // it was.
        if (registeredCells.size() == 1) secondCellLayout.setVisibility(View.GONE);
        // First registered cell
        if (!registeredCells.isEmpty()) {

            firstCellData = toCellData(registeredCells.get(0));
            TextView t = rootView.findViewById(R.id.cellStatusTextFirst);
            t.setText(firstCellData.getTechnology());
            // The gauge and the quality text follow the ASU level, not dBm.
            updateGauge(firstCellData.getDbm(), firstCellData.getAsuLevel(), 0 , firstCellData.getTechnology());

            // Second cell on dual SIM
            if (registeredCells.size() == 2 && infos.size() == 2) {
                secondCellLayout.setVisibility(View.VISIBLE);

                secondCellData = toCellData(registeredCells.get(1));

                TextView t2 = rootView.findViewById(R.id.cellStatusTextSecond);
                t2.setText(secondCellData.getTechnology());

                updateGauge(secondCellData.getDbm(), secondCellData.getAsuLevel(), 1, secondCellData.getTechnology());
            }

        }

    }

    /**
     * The caller guarantees a non-empty list. Every cell is converted, registered or not.
     * cellDataObjects can hold a null entry while cellInfoStrings skips it, so the keys of
     * cellInfoStrings can have gaps.
     */
    private void storeCellInfos(List<CellInfo> cellInfoList) {

        int length = cellInfoList.size();
        Timber.tag("CELL_FOUND_SIZE").i(String.valueOf(length));

        primaryCellData = toCellData(cellInfoList.get(0));

        // On the first call the collections are empty anyway. On later calls, clearing depends on
        // foundCellsById having entries, and only recordingEnabled fills it.
        if (!foundCellsById.isEmpty()) {

            cellInfoStrings.clear();
            cellInfoObjects.clear();
            cellDataObjects.clear();
        }

        for (int i = 0; i < length; i++) {

            currentCellData = toCellData(cellInfoList.get(i));

            cellInfoObjects.add(cellInfoList.get(i));
            cellDataObjects.add(currentCellData);

            if(currentCellData != null) cellInfoStrings.put(i, currentCellData.toString());

            if (recordingEnabled && currentCellData != null) {

                // Writes overwrite by index, so each key holds the most recent string seen at that
                // position.
                foundCellsById.put(i, currentCellData.toString());
            }
        }
    }

    /**
     * Returns null only for null input. An unrecognised type, or NR below Q, still returns a
     * model, just without any fields set here. Band lookups sit in try blocks, so a failing lookup
     * leaves the band unset without losing the other fields.
     */
    private CellInfoModel toCellData(CellInfo cellInfo) {

        if (cellInfo == null) {

            Timber.i("bindData: cellInfo is null");
            return null;
        }

        CellInfoModel model = new CellInfoModel();

        // WCDMA
        if (cellInfo instanceof CellInfoWcdma) {
            CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) cellInfo;
            CellIdentityWcdma identityWcdma = cellInfoWcdma.getCellIdentity();

            model.setTechnology("WCDMA");
            model.setCellId(identityWcdma.getCid());
            model.setAreaCode(identityWcdma.getLac());
            model.setMcc(identityWcdma.getMcc());
            model.setMnc(identityWcdma.getMnc());

            model.setAsuLevel(cellInfoWcdma.getCellSignalStrength().getAsuLevel());
            model.setLevel(cellInfoWcdma.getCellSignalStrength().getLevel());
            model.setDbm(cellInfoWcdma.getCellSignalStrength().getDbm());


            model.setPhysicalCellId(identityWcdma.getPsc());
            model.setRegistered(cellInfoWcdma.isRegistered());
            // The operator is set only on P and later; older versions leave the model's default
            // value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                model.setOperator(identityWcdma.getMobileNetworkOperator());
            }

            model.setArfcn(identityWcdma.getUarfcn());

            try {
                model.setBand(wcdmaBand(identityWcdma.getUarfcn()));
            } catch (Exception e) {
                Timber.e(e, "Error calculating UMTS band");
            }

            // Lte
        } else if (cellInfo instanceof CellInfoLte) {

            CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
            CellIdentityLte identityLte = cellInfoLte.getCellIdentity();

            model.setTechnology("LTE");
            model.setCellId(identityLte.getCi());
            model.setMnc(identityLte.getMnc());
            model.setMcc(identityLte.getMcc());

            model.setAreaCode(identityLte.getTac());
            model.setPhysicalCellId(identityLte.getPci());
            model.setAsuLevel(cellInfoLte.getCellSignalStrength().getAsuLevel());
            model.setLevel(cellInfoLte.getCellSignalStrength().getLevel());
            model.setDbm(cellInfoLte.getCellSignalStrength().getDbm());
            model.setRegistered(cellInfoLte.isRegistered());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                model.setOperator(identityLte.getMobileNetworkOperator());
            }

            model.setArfcn(identityLte.getEarfcn());

            try {
                model.setBand(lteBand(identityLte.getEarfcn()));
            } catch (Exception e) {
                Timber.e(e, "Error calculating LTE band");
            }

            // eNodeB id: the cell id without its last two hex digits
            String hex = toHexString(identityLte.getCi());

            // Example: CI 1715004 is hex 1a2b3c. Dropping the last two digits leaves 1a2b, so the
            // eNodeB id is 6699. A CI below 256 has fewer than three hex digits and leaves the id
            // unset.
            if (hex.length() >= 3) {

                model.setENodeBId(parseHex(hex.substring(0, hex.length() - 2)));
            }

            // Gsm
        } else if (cellInfo instanceof CellInfoGsm) {

            CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
            CellIdentityGsm identityGsm = cellInfoGsm.getCellIdentity();

            model.setTechnology("GSM");
            model.setCellId(identityGsm.getCid());
            model.setAreaCode(identityGsm.getLac());
            model.setMcc(identityGsm.getMcc());
            model.setMnc(identityGsm.getMnc());

            model.setAsuLevel(cellInfoGsm.getCellSignalStrength().getAsuLevel());
            model.setLevel(cellInfoGsm.getCellSignalStrength().getLevel());
            model.setDbm(cellInfoGsm.getCellSignalStrength().getDbm());

            model.setPhysicalCellId(identityGsm.getPsc());
            model.setRegistered(cellInfoGsm.isRegistered());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                model.setOperator(identityGsm.getMobileNetworkOperator());
            }

            model.setArfcn(identityGsm.getArfcn());
            try {
                model.setBand(gsmBand(identityGsm.getArfcn()));
            } catch (Exception e) {
                Timber.e(e, "Error calculating GSM band");
            }
            // 5G
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cellInfo instanceof CellInfoNr) {

            // The version test comes first in the condition, so the CellInfoNr check is only
            // evaluated on Q and later.
            CellInfoNr cellInfoNr = (CellInfoNr) cellInfo;
            // The cast is needed because getCellIdentity is declared with the base CellIdentity
            // type.
            CellIdentityNr identityNr = (CellIdentityNr) cellInfoNr.getCellIdentity();
            model.setTechnology("NR");
            // The NCI has 36 bits, so it is kept as a long.
            model.setCellId(identityNr.getNci());

            // MNC
            String mncString = identityNr.getMncString();
            if (mncString != null) {
                // Parsing drops leading zeros, so an MNC string of "05" is stored as 5.
                model.setMnc(Integer.parseInt(mncString));
            } else {

                Timber.i("bindData: MNC string is null");
            }

            // MCC

            String mccString = identityNr.getMccString();
            if (mccString != null) {
                model.setMcc(Integer.parseInt(mccString));
            } else {

                Timber.i("bindData: MCC string is null");
            }

            // TAC
            model.setAreaCode(identityNr.getTac());

            // PCI
            model.setPhysicalCellId(identityNr.getPci());

            model.setAsuLevel(cellInfoNr.getCellSignalStrength().getAsuLevel());
            model.setLevel(cellInfoNr.getCellSignalStrength().getLevel());

            model.setDbm(cellInfoNr.getCellSignalStrength().getDbm());
            model.setRegistered(cellInfoNr.isRegistered());
            // NR gets an empty operator on every version, unlike the other three technologies.
            model.setOperator("");

            model.setArfcn(identityNr.getNrarfcn());

            try {
                model.setBand(nrBand(identityNr.getNrarfcn()));
            } catch (Exception e) {
                Timber.e(e, "Error calculating NR band");
            }
        } else {

            Timber.i("bindData: Unknown CellInfo type");
        }
        return model;
    }

    /**
     * Rebuilds its table on every call. Any ARFCN above 1023 gets "Unknown", and 900 lands on key
     * 974, the R-GSM label.
     */
    public static String gsmBand(int arfcn) {
        TreeMap<Integer, String> gsmArfcnMap = new TreeMap<>();
        gsmArfcnMap.put(124, "GSM-900");
        gsmArfcnMap.put(885, aUmRjfueynP.ETnDcntuih);
        gsmArfcnMap.put(251, "GSM-850");
        gsmArfcnMap.put(1023, "GSM-900 (E-GSM)");
        gsmArfcnMap.put(974, "GSM-900 (R-GSM)");

        // Each key is the top ARFCN of its range, because ceilingEntry returns the smallest key
        // not below the argument. For example 100 maps to "GSM-900", 200 to "GSM-850", 700 to
        // DCS-1800 (PCS-1900 shares 512-810 and cannot be told apart by the ARFCN alone), and
        // 1000 to "GSM-900 (E-GSM)".
        Map.Entry<Integer, String> entry = gsmArfcnMap.ceilingEntry(arfcn);
        return entry != null ? entry.getValue() : "Unknown";
    }

    /**
     * A value between two bands' ranges takes the next key's label: 10500 is above 10359 and
     * resolves to key 36199, Band 33. Any negative value gets the Band 1 label.
     */
    public static String lteBand(int earfcn) {
        TreeMap<Integer, String> lteArfcnMap = new TreeMap<>();
        lteArfcnMap.put(599, "4G Band 1 (2100 MHz)");
        lteArfcnMap.put(1199, "4G Band 2 (1900 MHz)");
        lteArfcnMap.put(1949, "4G Band 3 (1800 MHz)");
        lteArfcnMap.put(2399, "4G Band 4 (2100/1700 MHz)");
        lteArfcnMap.put(2649, "4G Band 5 (850 MHz)");
        lteArfcnMap.put(2749, "4G Band 6 (800 MHz)");
        lteArfcnMap.put(3449, "4G Band 7 (2600 MHz)");
        lteArfcnMap.put(3799, "4G Band 8 (900 MHz)");
        lteArfcnMap.put(4149, "4G Band 9 (1800 MHz)");
        lteArfcnMap.put(4749, "4G Band 10 (2100/1700 MHz)");
        lteArfcnMap.put(4949, "4G Band 11 (1500 MHz)");
        lteArfcnMap.put(5179, "4G Band 12 (700 MHz)");
        lteArfcnMap.put(5279, "4G Band 13 (700 MHz)");
        lteArfcnMap.put(5379, "4G Band 14 (700 MHz)");
        lteArfcnMap.put(5849, "4G Band 17 (700 MHz)");
        lteArfcnMap.put(5999, "4G Band 18 (850 MHz)");
        lteArfcnMap.put(6149, "4G Band 19 (850 MHz)");
        lteArfcnMap.put(6449, "4G Band 20 (800 MHz)");
        lteArfcnMap.put(6599, "4G Band 21 (1500 MHz)");
        lteArfcnMap.put(7399, "4G Band 22 (3500 MHz)");
        lteArfcnMap.put(7699, "4G Band 23 (2000 MHz)");
        lteArfcnMap.put(8039, "4G Band 24 (1600 MHz)");
        lteArfcnMap.put(8689, "4G Band 25 (1900 MHz)");
        lteArfcnMap.put(9039, "4G Band 26 (850 MHz)");
        lteArfcnMap.put(9209, "4G Band 27 (800 MHz)");
        lteArfcnMap.put(9659, "4G Band 28 (700 MHz)");
        lteArfcnMap.put(9769, "4G Band 29 (700 MHz)");
        lteArfcnMap.put(9869, "4G Band 30 (2300 MHz)");
        lteArfcnMap.put(9919, "4G Band 31 (450 MHz)");
        lteArfcnMap.put(10359, "4G Band 32 (1500 MHz)");
        lteArfcnMap.put(36199, "4G Band 33 (TDD 1900 MHz)");
        lteArfcnMap.put(36349, "4G Band 34 (TDD 2000 MHz)");
        lteArfcnMap.put(36949, "4G Band 35 (TDD 1900 MHz)");
        lteArfcnMap.put(37549, "4G Band 36 (TDD 1900 MHz)");
        lteArfcnMap.put(37749, "4G Band 37 (TDD 1900 MHz)");
        lteArfcnMap.put(38249, "4G Band 38 (TDD 2600 MHz)");
        lteArfcnMap.put(38649, "4G Band 39 (TDD 1900 MHz)");
        lteArfcnMap.put(39649, "4G Band 40 (TDD 2300 MHz)");
        lteArfcnMap.put(41589, "4G Band 41 (TDD 2500 MHz)");
        lteArfcnMap.put(43589, "4G Band 42 (TDD 3500 MHz)");
        lteArfcnMap.put(45589, "4G Band 43 (TDD 3700 MHz)");
        lteArfcnMap.put(46589, "4G Band 44 (TDD 700 MHz)");
        lteArfcnMap.put(46789, "4G Band 45 (TDD 1500 MHz)");
        lteArfcnMap.put(54539, "4G Band 46 (TDD 5200 MHz)");
        lteArfcnMap.put(55239, "4G Band 47 (TDD 5900 MHz)");
        lteArfcnMap.put(56739, "4G Band 48 (TDD 3500 MHz)");
        lteArfcnMap.put(66435, "4G Band 65 (2100 MHz)");
        lteArfcnMap.put(67335, "4G Band 66 (2100/1700 MHz)");
        lteArfcnMap.put(67535, "4G Band 67 (700 MHz)");
        lteArfcnMap.put(67835, "4G Band 68 (700 MHz)");
        lteArfcnMap.put(68335, "4G Band 69 (2600 MHz)");
        lteArfcnMap.put(68585, "4G Band 70 (2000/1700 MHz)");
        lteArfcnMap.put(68935, "4G Band 71 (600 MHz)");

        // Same upper-bound lookup. EARFCN 1300 falls to key 1949, Band 3. Since 68935 is the last
        // key, any higher EARFCN returns "Unknown".
        Map.Entry<Integer, String> entry = lteArfcnMap.ceilingEntry(earfcn);
        return entry != null ? entry.getValue() : "Unknown";
    }

    /**
     * Keys are put out of order; sorted, they run 160600 n28, 164200 n20, 178800 n5, 192000 n8,
     * 376000 (the MiscStrings label), 398000 n2, 404000 n70, 434000 n1, 440000 n66, 538000 n7,
     * 653333 n78, 733333 n79. So 170000 resolves to n5 and 420000 to n1.
     */
    public static String nrBand(int nrArfcn) {
        TreeMap<Integer, String> nrArfcnMap = new TreeMap<>();
        nrArfcnMap.put(434000, "5G n1 (2100 MHz)");
        nrArfcnMap.put(398000, "5G n2 (1900 MHz)");
        nrArfcnMap.put(376000, MiscStrings.n3BandLabel);
        nrArfcnMap.put(178800, "5G n5 (850 MHz)");
        nrArfcnMap.put(538000, "5G n7 (2600 MHz)");
        nrArfcnMap.put(192000, "5G n8 (900 MHz)");
        nrArfcnMap.put(164200, "5G n20 (800 MHz)");
        nrArfcnMap.put(160600, "5G n28 (700 MHz)");
        nrArfcnMap.put(440000, "5G n66 (1700 MHz)");
        nrArfcnMap.put(404000, "5G n70 (1700 MHz)");
        nrArfcnMap.put(653333, "5G n78 (3500 MHz)");
        nrArfcnMap.put(733333, "5G n79 (4700 MHz)");


        // Each key is the top NR-ARFCN of its band's downlink. The lookup is upper-bound again:
        // 630000 finds key 653333, the n78 label, and anything above 733333 is "Unknown".
        Map.Entry<Integer, String> entry = nrArfcnMap.ceilingEntry(nrArfcn);
        return entry != null ? entry.getValue() : "Unknown";
    }

    /**
     * Any UARFCN at or below 1738, negatives included, gets the Band 4 label. A value of 2000 gets
     * Band 8 from key 3088.
     */
    public static String wcdmaBand(int uarfcn) {
        TreeMap<Integer, String> wcdmaArfcnMap = new TreeMap<>();
        wcdmaArfcnMap.put(10838, "WCDMA Band 1 (2100 MHz)");
        wcdmaArfcnMap.put(9938, "WCDMA Band 2 (1900 MHz)");
        wcdmaArfcnMap.put(1738, "WCDMA Band 4 (1700 MHz)");
        wcdmaArfcnMap.put(4458, "WCDMA Band 5 (850 MHz)");
        wcdmaArfcnMap.put(3088, "WCDMA Band 8 (900 MHz)");

        // TreeMap sorts its keys, so the lookup order is 1738, 3088, 4458, 9938, 10838 whatever
        // the put order. ceilingEntry returns the first key not below the UARFCN. For example 4400
        // gives Band 5, 10700 gives Band 1, and anything above 10838 gives "Unknown".
        Map.Entry<Integer, String> entry = wcdmaArfcnMap.ceilingEntry(uarfcn);
        return entry != null ? entry.getValue() : "Unknown";
    }

    /**
     * Needs telephonyManager to be non-null. The new listener goes into signalListener so onPause
     * can unregister it with LISTEN_NONE.
     */
    public final void registerSignalListener() {
        signalListener = new PhoneStateCallback(this.context) {
            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                super.onSignalStrengthsChanged(signalStrength);

                // Errors are logged and swallowed, so one failing refresh does not stop later
                // callbacks.
                try {
                    refreshCellInfo();
                } catch (Exception e) {
                    Timber.tag("SIGNAL_STRENGTH").i("ERROR");
                }
            }
        };

        telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    /**
     * Returns lowercase digits with no leading zeros. A negative int gives its eight-digit
     * two's-complement form, for example -1 becomes ffffffff.
     */
    public static String toHexString(int value) {

        return Integer.toHexString(value);
    }

    /**
     * Throws NumberFormatException for an empty string or a value beyond int range, such as
     * ffffffff. In toCellData the input has at most six digits.
     */
    public static int parseHex(String hex) {

        return Integer.parseInt(hex, 16);
    }

    /**
     * Index 0 picks the first set of views and index 1 the second. Any other index leaves gauge
     * null, and the text goes to whichever views the fields held from the previous call.
     */
    public final void updateGauge(int dbm, int asuLevel, int index, String tech) {

        KdGaugeView gauge = null;

        if (index == 0) {

            gauge = rootView.findViewById(R.id.kdGaugeView1);
            dbmText = rootView.findViewById(R.id.textViewDbm);
            qualityText = rootView.findViewById(R.id.textViewQuality);
            maxSpeedText = rootView.findViewById(R.id.textViewMaxSpeed);

        } else if(index == 1){
            gauge = rootView.findViewById(R.id.kdGaugeView2);
            dbmText = rootView.findViewById(R.id.textViewDbm2);
            qualityText = rootView.findViewById(R.id.textViewQuality2);
            maxSpeedText = rootView.findViewById(R.id.textViewMaxSpeed2);
        }

        // The gauge scale matches the raw ASU range: 97 for LTE and NR, 31 for WCDMA and GSM.
        if ((tech.equals("LTE") || tech.equals("NR")) && gauge != null) gauge.setMaxSpeed(97);

        if ((tech.equals("WCDMA") || tech.equals("GSM")) && gauge != null) gauge.setMaxSpeed(31);

        // Taken before scaling, so the gauge shows the raw value on its own scale while the
        // quality text uses the scaled value.
        int absAsuLevel = Math.abs(asuLevel);
        // The quality ranges below are on the 0-97 ASU scale; 2G and 3G report 0-31 (99 unknown).
        if ((tech.equals("WCDMA") || tech.equals("GSM")) && asuLevel != 99) asuLevel = asuLevel * 97 / 31;

        // Worked example for GSM: ASU 16 scales to 16*97/31 = 50 by integer division, which reads
        // good, and ASU 8 becomes 25, which reads normal.
        if (tech.equals("LTE") || tech.equals("NR") || tech.equals("WCDMA") || tech.equals("GSM")) {
            try {
                // The ranges share 24 and 48 and the first match wins, so 24 reads poor and 48
                // normal. Values above 97 match no branch and keep the previous text. Any negative
                // value counts as poor.
                if (asuLevel != 0 && asuLevel <= 24) {
                    qualityText.setText(R.string.signal_poor);
                } else if (asuLevel >= 24 && asuLevel <= 48) {
                    qualityText.setText(R.string.signal_normal);
                } else if (asuLevel >= 48 && asuLevel <= 75) {
                    qualityText.setText(R.string.signal_good);
                } else if (asuLevel > 75 && asuLevel <= 97) {
                    qualityText.setText(R.string.signal_perfect);
                }

                // These run after the range checks and override them: zero clears the text, and 99
                // marks the cell disconnected.
                if (asuLevel == 0) qualityText.setText("");
                if (asuLevel == 99) qualityText.setText(R.string.signal_disconnected);

                // The dBm reading is printed unscaled, and the max label reads 97 for every
                // technology.
                dbmText.setText(dbm + "dBm");
                maxSpeedText.setText("(" + (97) + ")");

            } catch (Exception e) {

                Timber.tag("DISPLAY_KG").i("ERROR");
            }
        }

        // Runs even when the text updates above have failed.
        if (gauge != null ) gauge.setSpeed(absAsuLevel);
    }

    /**
     * Stores the context that onViewCreated and every refresh read; nothing in this class clears
     * it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        Timber.tag("DBM_METER").i("ON_ATTACH");
    }
}
