/*
 * Polls the phone's radio stack every five seconds once phone-state and location permissions are
 * granted, turns each visible cell into a CellInfoModel, and shows the results as a list, as one
 * or two SIM cards and as a signal graph with a colored legend. onViewCreated binds the views and
 * posts the permission request, and the grant callback builds a Handler and a repeating Runnable.
 * Each tick calls refreshCellInfo, which feeds updateCellInfos for the list and updateSimCards for
 * the cards and graph. toCellModel and the static band-name lookups turn platform cell identities
 * into display values. onPause stops the loop by nulling the handler, and onResume restarts it
 * only if it had been built before. Buttons pass cell identities to MainActivity, so the host
 * activity must be a MainActivity.
 */
package com.galdavio.forcelte;

import A4.slW.RXdct;

import a3.mPC.AZOTdWfNzifSI;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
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
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavio.forcelte.Utils.SignalStrengthGraphView;
import com.galdavio.forcelte.Utils.tM.nwRoMG;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.permissionx.guolindev.PermissionX;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

import k6.pACr.tciLLE;

import models.CellInfoModel;

/**
 * Keeps the UI references, the polling loop and the per-tick results in public fields, and
 * implements the adapter's click callback so it can register itself in setupAdapter.
 */
public class CellInfoFragment2 extends Fragment implements CellInfoAdapter.ItemClickListener {
    /**
     * One fixed cell identity, kept as the four strings that MainActivity.fetchCellData takes, in
     * that order.
     */
    public static class CellStation {
        public final String mcc, mnc, lac, cid;
        public CellStation(String mcc, String mnc, String lac, String cid) {
            this.mcc = mcc; this.mnc = mnc; this.lac = lac; this.cid = cid;
        }
    }
    /**
     * Filled by loadTestStations and read by the random-station button; it is cleared before each
     * fill, so repeated calls do not duplicate entries.
     */
    public final List<CellStation> stations = new ArrayList<>();
    public Context context;
    public TelephonyManager telephonyManager = null;
    /**
     * Latest result of getAllCellInfo, replaced on each tick that returns data.
     */
    public List<CellInfo> cellInfos;
    public List<SubscriptionInfo> subscriptionInfos;
    /**
     * Non-null only while a poll loop is scheduled: initPollTask sets it and onPause nulls it.
     * Both permission callbacks check it, so a second grant does not start a second loop.
     */
    public Handler handler;
    /**
     * Stays set after onPause, which is how onResume tells that polling had started before the
     * pause.
     */
    public Runnable pollTask;
    /**
     * Holds every cell that toCellModel could convert, registered or not, paired by index with
     * registeredModels.
     */
    public final ArrayList<CellInfo> registeredCells = new ArrayList<>();
    public final ArrayList<CellInfoModel> registeredModels = new ArrayList<>();
    public CellInfoAdapter adapter;
    /**
     * True until the first setupAdapter call attaches the adapter; after that, setupAdapter only
     * notifies it.
     */
    public boolean firstLoad = true;
    public RecyclerView recyclerView;
    public ConstraintLayout contentLayout;
    public MaterialButton scanButton;
    /**
     * Model of the first registered cell from the last updateSimCards run. The first card's
     * details button reads it, and it stays null until a poll finds a registered cell.
     */
    public CellInfoModel firstSimCell;
    public CellInfoModel secondSimCell;
    public PhoneStateCallback phoneStateCallback;
    public MaterialButtonToggleGroup bandToggleGroup;
    public FlexboxLayout legendLayout;
    /**
     * Maps each legend label to its color. Entries are never removed, so a label keeps the same
     * color across ticks.
     */
    public final Map<String, Integer> colorByKey = new HashMap<>();
    /**
     * colorFor hands out these colors in this order and starts over after the fourth.
     */
    public final int[] palette = new int[]{
            Color.parseColor("#4CAF50"),
            Color.parseColor("#2196F3"),
            Color.parseColor("#FFC107"),
            Color.parseColor("#E91E63")
    };
    /**
     * Counts the distinct labels colored so far; colorFor takes it modulo the palette size.
     */
    public int nextColorIndex = 0;
    public SignalStrengthGraphView signalGraph;
    public View panelLte, panelGsm, panelWcdma;
    public MaterialButton randomStationButton;
    public MaterialButton mainButton;
    /**
     * Wrap the two included SIM card layouts. The second is hidden unless two registered cells and
     * two subscriptions are seen.
     */
    public SimCardViews simCard1, simCard2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_cell_info2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycle_view);
        contentLayout = view.findViewById(R.id.content_layout);
        scanButton = view.findViewById(R.id.scan_button);
        bandToggleGroup = view.findViewById(R.id.band_toggle_group);
        signalGraph = view.findViewById(R.id.signal_graph);
        randomStationButton = view.findViewById(R.id.random_station_button);
        mainButton = view.findViewById(R.id.main_button);
        legendLayout = view.findViewById(R.id.legend_layout);
        panelLte = view.findViewById(R.id.panel_lte);
        panelGsm = view.findViewById(R.id.panel_gsm);
        panelWcdma = view.findViewById(R.id.panel_wcdma);
        View sim1View = view.findViewById(R.id.sim_card_1);
        View sim2View = view.findViewById(R.id.sim_card_2);
        simCard1 = new SimCardViews(sim1View);
        simCard2 = new SimCardViews(sim2View);
        // Uses the context saved in onAttach; refreshCellInfo fetches the service again on every
        // tick.
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // When this returns early the fragment cannot poll, so no button is wired and no
        // permission request is made.
        if (context == null || telephonyManager == null || !isAdded()) return;

        // Posting defers the request until after this method returns, so the listeners set up
        // below already exist when the grant callback calls setLoadingState.
        view.post(() -> {
            startPollingWithPermission();
        });

        setButtonListeners();
        loadTestStations();
        setRandomStationButton();
        setupBandToggle();
        setupMainButton();

        scanButton.setOnClickListener(v -> {
            requestPhonePermissions();
        });
    }

    /**
     * Makes the same request as startPollingWithPermission, but from the scan button. On grant it
     * starts the loop only if none is running, and unlike startPollingWithPermission it does not
     * call MainActivity.setPermissionsGranted. On denial it logs the denied permissions.
     */
    private void requestPhonePermissions() {
        if (context == null) return; // ZABEZPIECZENIE

        PermissionX.init(this.requireActivity())
                .permissions(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList,
                        getString(R.string.permission_phone_rationale), getString(R.string.interaction_agree), getString(R.string.interaction_cancel)))
                .request((allGranted, grantedList, deniedList) -> {
                    // Runs before the loop check, so the panels follow the latest grant result
                    // whether or not a loop is already running.
                    setLoadingState(allGranted);
                    if (allGranted) {
                        // A null handler means no loop is scheduled. initPollTask must run before
                        // the post because it creates both handler and pollTask.
                        if (handler == null) {
                            initPollTask();
                            handler.post(pollTask);
                        }
                        return;
                    }
                    Timber.tag("PERM").i("The following permissions are denied：%s", deniedList);
                });
    }

    /**
     * The visibility of contentLayout doubles as the granted flag: setupBandToggle only swaps
     * panels while contentLayout is GONE.
     */
    public final void setLoadingState(boolean enablePolling) {
        if (enablePolling) {
            contentLayout.setVisibility(View.GONE);
            showPanel(bandToggleGroup.getCheckedButtonId());
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            panelGsm.setVisibility(View.GONE);
            panelWcdma.setVisibility(View.GONE);
            panelLte.setVisibility(View.GONE);
        }
    }

    public final void setupMainButton() {
        mainButton.setOnClickListener(v -> {
            // The cast requires the host activity to be a MainActivity; with a null context the
            // click does nothing.
            if (context != null) ((MainActivity) requireActivity()).openCellMap();
        });
    }

    /**
     * Looks up the views inside one SIM card layout once, so bindSimCard can fill them on every
     * tick. bindSimCard writes PSC into text_area_code, LAC into text_mcc, MCC/MNC into text_mnc
     * and ARFCN into text_asu_level.
     */
    public static class SimCardViews {

        public final View root;
        public final TextView title, carrier, bandView, signalDbm, cellId, pscView, lacView, mccMncView, arfcnView;
        public final MaterialButton detailsButton;
        public final TextView cellIdSuffix;
        public final TextView cellIdSuffixRow;

        public SimCardViews(View root) {
            this.root = root;
            title = root.findViewById(R.id.sim_title);
            carrier = root.findViewById(R.id.text_carrier_name);
            bandView = root.findViewById(R.id.text_technology);
            signalDbm = root.findViewById(R.id.text_signal_dbm);
            cellId = root.findViewById(R.id.text_cell_id);
            pscView = root.findViewById(R.id.text_area_code);
            cellIdSuffix = root.findViewById(R.id.text_cell_id_suffix);
            cellIdSuffixRow = root.findViewById(R.id.row_cell_id_suffix);
            lacView = root.findViewById(R.id.text_mcc);
            mccMncView = root.findViewById(R.id.text_mnc);
            arfcnView = root.findViewById(R.id.text_asu_level);
            detailsButton = root.findViewById(R.id.btn_details);
        }
    }

    /**
     * Hides all three panels first, so at most one is visible afterwards. An id that matches no
     * band button, such as View.NO_ID when nothing is checked, leaves all of them hidden.
     */
    public final void showPanel(int checkedId) {
        panelGsm.setVisibility(View.GONE);
        panelWcdma.setVisibility(View.GONE);
        panelLte.setVisibility(View.GONE);
        if (checkedId == R.id.btn_gsm) {
            panelGsm.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.btn_wcdma) {
            panelWcdma.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.btn_lte) {
            panelLte.setVisibility(View.VISIBLE);
        }
    }

    public final void setupBandToggle() {
        // Uncheck events are ignored, since showPanel hides the other panels anyway.
        bandToggleGroup.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            if (isChecked) {
                // While contentLayout is visible the permissions are not granted. The group still
                // records the checked button, and setLoadingState shows its panel later.
                if (contentLayout.getVisibility() == View.GONE) showPanel(checkedId);
            }
        });
    }

    /**
     * Copies identity, signal and channel fields from the platform object into a CellInfoModel,
     * choosing a branch by the concrete type. It returns null for a null input and for any type
     * other than WCDMA, LTE, GSM or, on API 29 and up, NR, so callers must check the result. For
     * LTE and NR the lac field holds the TAC and the psc field holds the PCI. The arfcn field
     * holds the UARFCN, EARFCN or NR-ARFCN, depending on the type.
     */
    public final CellInfoModel toCellModel(CellInfo cellInfo) {
        if (cellInfo == null) {
            Timber.i("bindData: cellInfo is null");
            return null;
        }

        CellInfoModel cellInfoModel = new CellInfoModel();
        if (cellInfo instanceof CellInfoWcdma) {
            CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) cellInfo;
            CellIdentityWcdma cellIdentityWcdma = cellInfoWcdma.getCellIdentity();
            cellInfoModel.setNetworkType("WCDMA");
            cellInfoModel.setCid(cellIdentityWcdma.getCid());
            cellInfoModel.setLac(cellIdentityWcdma.getLac());
            cellInfoModel.setMcc(cellIdentityWcdma.getMcc());
            cellInfoModel.setMnc(cellIdentityWcdma.getMnc());
            cellInfoModel.setPsc(cellIdentityWcdma.getPsc());
            cellInfoModel.setAsuLevel(cellInfoWcdma.getCellSignalStrength().getAsuLevel());
            cellInfoModel.setSignalLevel(cellInfoWcdma.getCellSignalStrength().getLevel());
            cellInfoModel.setDbm(cellInfoWcdma.getCellSignalStrength().getDbm());
            cellInfoModel.setRegistered(cellInfoWcdma.isRegistered());
            // The operator name needs API 28, so below that it stays unset. Objects.toString keeps
            // a null name as null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                cellInfoModel.setOperatorName(Objects.toString(cellIdentityWcdma.getOperatorAlphaLong(), null));
            }
            cellInfoModel.setArfcn(cellIdentityWcdma.getUarfcn());
            // A failed band lookup is logged and leaves the band unset; the fields already copied
            // are kept.
            try {
                cellInfoModel.setBand(wcdmaBandName(cellIdentityWcdma.getUarfcn()));
            } catch (Exception e) {
                Timber.e(e, "Error calculating UMTS band");
            }
        } else if (cellInfo instanceof CellInfoLte) {
            CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
            CellIdentityLte cellIdentityLte = cellInfoLte.getCellIdentity();
            cellInfoModel.setNetworkType("LTE");
            cellInfoModel.setCid(cellIdentityLte.getCi());
            cellInfoModel.setMnc(cellIdentityLte.getMnc());
            cellInfoModel.setMcc(cellIdentityLte.getMcc());
            cellInfoModel.setLac(cellIdentityLte.getTac());
            cellInfoModel.setPsc(cellIdentityLte.getPci());
            cellInfoModel.setAsuLevel(cellInfoLte.getCellSignalStrength().getAsuLevel());
            cellInfoModel.setSignalLevel(cellInfoLte.getCellSignalStrength().getLevel());
            cellInfoModel.setDbm(cellInfoLte.getCellSignalStrength().getDbm());
            cellInfoModel.setRegistered(cellInfoLte.isRegistered());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                cellInfoModel.setOperatorName(Objects.toString(cellIdentityLte.getOperatorAlphaLong(), null));
            }
            cellInfoModel.setArfcn(cellIdentityLte.getEarfcn());
            try {
                cellInfoModel.setBand(lteBandName(cellIdentityLte.getEarfcn()));
            } catch (Exception e) {
                Timber.e(e, "Error calculating LTE band");
            }
            // The eNB id is the CI with its last two hex digits, the low byte, removed. Example:
            // CI 25857 is "6501"; dropping "01" leaves "65", which parses to 101. A CI below 256
            // has two hex digits or fewer and gets no eNB id.
            String ciString = toHexString(cellIdentityLte.getCi());
            if (ciString.length() >= 3) {
                cellInfoModel.setEnbId(parseHex(ciString.substring(0, ciString.length() - 2)));
            }
        } else if (cellInfo instanceof CellInfoGsm) {
            CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
            CellIdentityGsm cellIdentityGsm = cellInfoGsm.getCellIdentity();
            cellInfoModel.setNetworkType("GSM");
            cellInfoModel.setCid(cellIdentityGsm.getCid());
            cellInfoModel.setLac(cellIdentityGsm.getLac());
            cellInfoModel.setMcc(cellIdentityGsm.getMcc());
            cellInfoModel.setMnc(cellIdentityGsm.getMnc());
            cellInfoModel.setPsc(cellIdentityGsm.getPsc());
            cellInfoModel.setAsuLevel(cellInfoGsm.getCellSignalStrength().getAsuLevel());
            cellInfoModel.setSignalLevel(cellInfoGsm.getCellSignalStrength().getLevel());
            cellInfoModel.setDbm(cellInfoGsm.getCellSignalStrength().getDbm());
            cellInfoModel.setRegistered(cellInfoGsm.isRegistered());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                cellInfoModel.setOperatorName(Objects.toString(cellIdentityGsm.getOperatorAlphaLong(), null));
            }
            cellInfoModel.setArfcn(cellIdentityGsm.getArfcn());
            try {
                cellInfoModel.setBand(gsmBandName(cellIdentityGsm.getArfcn()));
            } catch (Exception e) {
                Timber.e(e, "Error calculating GSM band");
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cellInfo instanceof CellInfoNr) {
            CellInfoNr cellInfoNr = (CellInfoNr) cellInfo;
            // CellInfoNr.getCellIdentity returns the base CellIdentity type, hence the cast.
            CellIdentityNr cellIdentityNr = (CellIdentityNr) cellInfoNr.getCellIdentity();
            cellInfoModel.setNetworkType("NR");
            // The NR cell id is a long, unlike the int ids of the other types.
            cellInfoModel.setCid(cellIdentityNr.getNci());
            String mnc = cellIdentityNr.getMncString();
            // MCC and MNC arrive as strings and are parsed to int, so leading zeros are lost: "01"
            // becomes 1. A null string leaves the field unset.
            if (mnc != null) {cellInfoModel.setMnc(Integer.parseInt(mnc));}
            String mcc = cellIdentityNr.getMccString();
            if (mcc != null) {cellInfoModel.setMcc(Integer.parseInt(mcc));}
            cellInfoModel.setLac(cellIdentityNr.getTac());
            cellInfoModel.setPsc(cellIdentityNr.getPci());
            cellInfoModel.setAsuLevel(cellInfoNr.getCellSignalStrength().getAsuLevel());
            cellInfoModel.setSignalLevel(cellInfoNr.getCellSignalStrength().getLevel());
            cellInfoModel.setDbm(cellInfoNr.getCellSignalStrength().getDbm());
            cellInfoModel.setRegistered(cellInfoNr.isRegistered());
            // Needs no version check, because this branch already requires API 29.
            cellInfoModel.setOperatorName(Objects.toString(cellIdentityNr.getOperatorAlphaLong(), null));
            cellInfoModel.setArfcn(cellIdentityNr.getNrarfcn());
            try {
                cellInfoModel.setBand(nrBandName(cellIdentityNr.getNrarfcn()));
            } catch (Exception e) {
                Timber.e(e, "Error calculating NR band");
            }
        } else {
            // Any other cell type ends here, and every caller skips a null model.
            return null;
        }
        return cellInfoModel;
    }

    public static String toHexString(int i) {
        return Integer.toHexString(i);
    }

    /**
     * Throws NumberFormatException for an empty or non-hex string. Both callers pass a substring
     * of toHexString output that holds at least one digit.
     */
    public static int parseHex(String hexString) {
        return Integer.parseInt(hexString, 16);
    }


    /**
     * Each button reads firstSimCell or secondSimCell at click time, so it acts on the latest
     * updateSimCards result. Until a registered cell has been found, it shows the no-SIM message
     * instead.
     */
    public final void setButtonListeners() {

        simCard1.detailsButton.setOnClickListener(v -> {
            if (firstSimCell != null) {
                ((MainActivity) context).fetchCellData(String.valueOf(firstSimCell.getMcc()), String.valueOf(firstSimCell.getMnc()), String.valueOf(firstSimCell.getLac()), String.valueOf(firstSimCell.getCid()));
            } else {
                ((MainActivity) context).showMessage(getString(R.string.unknown), getString(R.string.no_sim), true);
            }
        });

        simCard2.detailsButton.setOnClickListener(v -> {
            if (secondSimCell != null) {
                ((MainActivity) context).fetchCellData(String.valueOf(secondSimCell.getMcc()), String.valueOf(secondSimCell.getMnc()), String.valueOf(secondSimCell.getLac()), String.valueOf(secondSimCell.getCid()));
            } else {
                ((MainActivity) context).showMessage(getString(R.string.unknown), getString(R.string.no_sim), true);
            }
        });
    }

    /**
     * Taps on list items do nothing; the method exists to satisfy
     * CellInfoAdapter.ItemClickListener.
     */
    @Override
    public void onItemClick(View view, int position) {
        // Callback kliknięcia w RecyclerView
    }

    /**
     * Asks for phone-state and both location permissions; denied permissions that can only be
     * granted from the settings screen get a dialog pointing there. On a full grant with no loop
     * running, it builds and posts the loop and tells MainActivity the permissions are granted. A
     * partial grant only updates the loading state. onResume also calls it to restart polling.
     */
    public final void startPollingWithPermission() {
        PermissionX.init(this.requireActivity())
                .permissions(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList,
                        getString(R.string.permission_phone_rationale), getString(R.string.interaction_agree), getString(R.string.interaction_cancel)))
                .request((allGranted, grantedList, deniedList) -> {
                    setLoadingState(allGranted);
                    if (allGranted && handler == null) {
                        initPollTask();
                        // Posting without a delay makes the first tick run at once instead of
                        // after five seconds.
                        handler.post(pollTask);
                        ((MainActivity) context).setPermissionsGranted(true);
                    }
                });
    }

    /**
     * Creates a Handler on the calling thread's looper and a Runnable that refreshes the data and
     * then reschedules itself after 5000 ms. It only builds them; the caller must post pollTask to
     * start the loop.
     */
    public final void initPollTask() {
        handler = new Handler();
        pollTask = new Runnable() {
            @Override
            public void run() {
                // Below API 29 a tick refreshes nothing but still reschedules itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    try {
                        // refreshCellInfo runs right after the request, without waiting for it,
                        // and reads whatever getAllCellInfo holds at that moment.
                        telephonyManager.requestCellInfoUpdate(context.getMainExecutor(), new TelephonyManager.CellInfoCallback() {
                            @Override
                            public void onCellInfo(List<CellInfo> cellInfoList) {
                                // ignorujemy result; obsługa przez refreshCellInfo()
                            }
                        });
                        refreshCellInfo();
                    } catch (Exception e) {
                        Timber.tag("initHandler").e(e);
                    }
                }
                // Rechecked on each tick, so once onPause nulls the handler, a tick already running
                // does not schedule another.
                if (handler != null) handler.postDelayed(this, 5000);
            }
        };
    }

    /**
     * Reads all visible cells and the active subscriptions, updates the list, and then updates the
     * SIM cards and graph if subscriptions are available. A null or empty cell list returns before
     * any view is touched, so the screen keeps the previous tick's data.
     */
    public void refreshCellInfo() {
        if (context == null) return; // ZABEZPIECZENIE
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);

        if (telephonyManager != null) {
            cellInfos = telephonyManager.getAllCellInfo();
            if (cellInfos == null || cellInfos.isEmpty()) return;
            // The list is updated before subscriptions are read, so it refreshes even when no
            // subscription info is available.
            updateCellInfos(cellInfos);
            if (subscriptionManager != null) {
                subscriptionInfos = subscriptionManager.getActiveSubscriptionInfoList();
                if (subscriptionInfos != null) updateSimCards(subscriptionInfos, cellInfos);
            }
        }
    }

    /**
     * Fills one SIM card from a cell and a subscription: the carrier name comes from the
     * subscription and everything else from the cell's model. If the cell cannot be converted, the
     * card keeps its previous values.
     */
    public final void bindSimCard(CellInfo info, SubscriptionInfo subInfo, SimCardViews views) {
        CellInfoModel model = toCellModel(info);
        if (model != null) {
            views.carrier.setText(subInfo.getCarrierName());
            views.signalDbm.setText(model.getDbm() + " dBm");
            views.bandView.setText(model.getBand());
            views.cellId.setText(String.valueOf(model.getCid()));
            views.pscView.setText(String.valueOf(model.getPsc()));
            views.lacView.setText(String.valueOf(model.getLac()));
            views.mccMncView.setText(model.getMcc() + " / " + model.getMnc());
            views.arfcnView.setText(String.valueOf(model.getArfcn()));
            // For LTE the suffix row shows the eNB id and the last two decimal digits of the CID.
            // Example: CID 25857 (hex 6501) shows "101 / 57". Other network types hide the row.
            if (model.getNetworkType().equals("LTE") && model.getCid() > 0) {
                String ciHex = toHexString((int) model.getCid());
                if (ciHex.length() > 2) {
                    int enb = parseHex(ciHex.substring(0, ciHex.length() - 2));
                    String cidSuffix = String.valueOf(model.getCid()).substring(Math.max(String.valueOf(model.getCid()).length() - 2, 0));
                    views.cellIdSuffix.setText(enb + " / " + cidSuffix);
                    views.cellIdSuffixRow.setVisibility(View.VISIBLE);
                    views.cellIdSuffix.setVisibility(View.VISIBLE);
                }
            } else {
                views.cellIdSuffixRow.setVisibility(View.GONE);
                views.cellIdSuffix.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pairs the nth registered cell with the nth active subscription by list position only. Each
     * graph label is the operator name, or "SIM 1"/"SIM 2" when there is none, followed by the
     * CID, for example "SIM 1 (25857)", and colorFor picks its color. With no registered cell or
     * no subscription, the cards stay as they were and the graph receives all nulls.
     */
    public final void updateSimCards(List<SubscriptionInfo> subs, List<CellInfo> cells) {
        Integer dbm1 = null, dbm2 = null;
        String label1 = null, label2 = null;
        Integer color1 = null, color2 = null;

        // This local list hides the field of the same name, so the list behind the adapter is not
        // changed here.
        List<CellInfo> registeredCells = new ArrayList<>();
        for (CellInfo c : cells) if (c.isRegistered()) registeredCells.add(c);

        if (!registeredCells.isEmpty() && !subs.isEmpty()) {
            firstSimCell = toCellModel(registeredCells.get(0));
            if (firstSimCell != null) {
                dbm1 = firstSimCell.getDbm();
                String op1 = (firstSimCell.getOperatorName() != null ? firstSimCell.getOperatorName() : "SIM 1");
                label1 = String.format("%s (%d)",op1, firstSimCell.getCid());
                color1 = colorFor(label1);
            }

            simCard1.title.setText("Sim 1");
            bindSimCard(registeredCells.get(0), subs.get(0), simCard1);
            // Hidden first and shown again below only when a second pair exists, so the second
            // card disappears when only one pair remains.
            simCard2.root.setVisibility(View.GONE);

            if (registeredCells.size() > 1 && subs.size() > 1) {
                secondSimCell = toCellModel(registeredCells.get(1));
                if (secondSimCell != null) {
                    dbm2 = secondSimCell.getDbm();
                    String op2 = (secondSimCell.getOperatorName() != null ? secondSimCell.getOperatorName() : "SIM 2");
                    label2 = String.format("%s (%d)",op2, secondSimCell.getCid());
                    color2 = colorFor(label2);
                }

                simCard2.title.setText("Sim 2");
                bindSimCard(registeredCells.get(1), subs.get(1), simCard2);
                simCard2.root.setVisibility(View.VISIBLE);
            }
        }

        // Runs even when no pair was found, passing null for each missing SIM. The legend is then
        // rebuilt from the graph's own legend data.
        if (signalGraph != null) {
            signalGraph.setSignals(dbm1, label1, color1, dbm2, label2, color2);
            renderLegend(legendLayout, signalGraph.getLegendData());
        }
    }

    /**
     * Keys are the upper ARFCN bound of each range, and ceilingEntry picks the smallest key at or
     * above the input, so insertion order does not matter. ARFCN 100 yields "P-GSM-900" and 300
     * yields "GSM-480"; anything above 1023 yields "Unknown". PCS-1900 shares 512-810 with
     * DCS-1800 and cannot be told apart by the ARFCN alone, so those channels read DCS-1800.
     */
    public static String gsmBandName(int arfcn) {
        // ARFCN-based band name calculation
        TreeMap<Integer, String> arfcnMap = new TreeMap<>();
        arfcnMap.put(124, "P-GSM-900");
        arfcnMap.put(293, "GSM-450");
        arfcnMap.put(340, "GSM-480");
        arfcnMap.put(511, "GSM-750");
        arfcnMap.put(251, "GSM-850");
        arfcnMap.put(885, "DCS-1800");
        arfcnMap.put(1023, "E/R-GSM-900");

        Map.Entry<Integer, String> gsmEntry = arfcnMap.ceilingEntry(arfcn);
        return (gsmEntry != null) ? gsmEntry.getValue() : "Unknown";
    }

    /**
     * Keys are upper UARFCN bounds, looked up with ceilingEntry, which returns the smallest key at
     * or above the input. Examples: 10700 gives Band I (key 10838), 3000 gives Band VIII (3088)
     * and 800 gives Band XIX (837). Anything above 10838 gives "Unknown". Only upper bounds are
     * stored, so a value in a gap between ranges takes the next range up.
     */
    public static String wcdmaBandName(int arfcn) {
        // UARFCN-based band name calculation
        TreeMap<Integer, String> uarfcnMap = new TreeMap<>();
        // WCDMA / 3G bands (UARFCN)
        uarfcnMap.put(10838, "WCDMA Band I (2100 MHz)");
        uarfcnMap.put(9938,  "WCDMA Band II (1900 MHz)");
        uarfcnMap.put(1513,  "WCDMA Band III (1800 MHz)");
        uarfcnMap.put(1738,  "WCDMA Band IV (AWS-1)");
        uarfcnMap.put(4458,  "WCDMA Band V (850 MHz)");
        uarfcnMap.put(4413,  "WCDMA Band VI (800 MHz)");
        uarfcnMap.put(2563,  "WCDMA Band VII (2600 MHz)");
        uarfcnMap.put(3088,  "WCDMA Band VIII (900 MHz)");
        uarfcnMap.put(9387,  "WCDMA Band IX (1700 MHz)");
        uarfcnMap.put(3388,  "WCDMA Band X (AWS-3)");
        uarfcnMap.put(3787,  "WCDMA Band XI (1500 MHz)");
        uarfcnMap.put(3903,  "WCDMA Band XII (700 MHz)");
        uarfcnMap.put(4043,  "WCDMA Band XIII (700 MHz)");
        uarfcnMap.put(4143,  "WCDMA Band XIV (700 MHz)");
        uarfcnMap.put(837,   "WCDMA Band XIX (850 MHz)");
        uarfcnMap.put(4638,  "WCDMA Band XX (800 MHz)");
        uarfcnMap.put(912,   "WCDMA Band XXI (1500 MHz)");
        uarfcnMap.put(5038,  "WCDMA Band XXII (3500 MHz)");
        uarfcnMap.put(5413,  "WCDMA Band XXV (1900 MHz)");
        uarfcnMap.put(5913,  "WCDMA Band XXVI (850 MHz)");

        Map.Entry<Integer, String> wcdmaEntry = uarfcnMap.ceilingEntry(arfcn);
        return (wcdmaEntry != null) ? wcdmaEntry.getValue() : "Unknown";
    }

    /**
     * Uses the same ceiling lookup over upper EARFCN bounds. Examples: 1850 gives Band 3 (key
     * 1949), 6300 gives Band 20 (6449) and 20000 gives Band 33 (36199). Anything above 69465 gives
     * "Unknown".
     */
    public static String lteBandName(int earfcn) {
        // EARFCN-based band name calculation
        TreeMap<Integer, String> earfcnMap = new TreeMap<>();
        // LTE / 4G bands (EARFCN)
        earfcnMap.put(599,   "4G Band 1 (2100 MHz)");
        earfcnMap.put(1199,  "4G Band 2 (1900 MHz)");
        earfcnMap.put(1949,  "4G Band 3 (1800 MHz)");
        earfcnMap.put(2399,  "4G Band 4 (AWS-1)");
        earfcnMap.put(2649,  "4G Band 5 (850 MHz)");
        earfcnMap.put(2749,  "4G Band 6 (800 MHz)");
        earfcnMap.put(3449,  "4G Band 7 (2600 MHz)");
        earfcnMap.put(3799,  "4G Band 8 (900 MHz)");
        earfcnMap.put(4149,  "4G Band 9 (1800 MHz)");
        earfcnMap.put(4749,  "4G Band 10 (AWS-3)");
        earfcnMap.put(4949,  "4G Band 11 (1500 MHz)");
        earfcnMap.put(5179,  "4G Band 12 (700 MHz)");
        earfcnMap.put(5279,  "4G Band 13 (700 MHz)");
        earfcnMap.put(5379,  "4G Band 14 (700 MHz)");
        earfcnMap.put(5849,  "4G Band 17 (700 MHz)");
        earfcnMap.put(5999,  "4G Band 18 (850 MHz)");
        earfcnMap.put(6149,  "4G Band 19 (850 MHz)");
        earfcnMap.put(6449,  "4G Band 20 (800 MHz)");
        earfcnMap.put(6599,  "4G Band 21 (1500 MHz)");
        earfcnMap.put(7399,  "4G Band 22 (3500 MHz)");
        earfcnMap.put(7699,  "4G Band 23 (2000 MHz)");
        earfcnMap.put(8039,  "4G Band 24 (1600 MHz)");
        earfcnMap.put(8689,  "4G Band 25 (1900 MHz)");
        earfcnMap.put(9039,  "4G Band 26 (850 MHz)");
        earfcnMap.put(9209,  "4G Band 27 (800 MHz)");
        earfcnMap.put(9659,  "4G Band 28 (700 MHz)");
        earfcnMap.put(9769,  "4G Band 29 (700 MHz)");
        earfcnMap.put(9869,  "4G Band 30 (2300 MHz)");
        earfcnMap.put(9919,  "4G Band 31 (450 MHz)");
        earfcnMap.put(10359, "4G Band 32 (1500 MHz)");
        // TDD
        earfcnMap.put(36199, "4G Band 33 (TDD 1900 MHz)");
        earfcnMap.put(36349, "4G Band 34 (TDD 2000 MHz)");
        earfcnMap.put(36949, "4G Band 35 (TDD 1900 MHz)");
        earfcnMap.put(37549, "4G Band 36 (TDD 1900 MHz)");
        earfcnMap.put(37749, "4G Band 37 (TDD 1900 MHz)");
        earfcnMap.put(38249, "4G Band 38 (TDD 2600 MHz)");
        earfcnMap.put(38649, "4G Band 39 (TDD 1900 MHz)");
        earfcnMap.put(39649, "4G Band 40 (TDD 2300 MHz)");
        earfcnMap.put(41589, "4G Band 41 (TDD 2500 MHz)");
        earfcnMap.put(43589, nwRoMG.RDr);
        earfcnMap.put(45589, "4G Band 43 (TDD 3700 MHz)");
        earfcnMap.put(46589, "4G Band 44 (TDD 700 MHz)");
        earfcnMap.put(46789, "4G Band 45 (TDD 1500 MHz)");
        earfcnMap.put(54539, "4G Band 46 (TDD 5200 MHz)");
        earfcnMap.put(56739, "4G Band 48 (TDD 3500 MHz)");
        // FDD
        earfcnMap.put(66435, "4G Band 65 (2100 MHz)");
        earfcnMap.put(67335, "4G Band 66 (AWS-3)");
        earfcnMap.put(67835, "4G Band 68 (700 MHz)");
        earfcnMap.put(68585, "4G Band 70 (AWS-4)");
        earfcnMap.put(68935, "4G Band 71 (600 MHz)");
        earfcnMap.put(69465, "4G Band 74 (1500 MHz)");

        Map.Entry<Integer, String> lteEntry = earfcnMap.ceilingEntry(earfcn);
        return (lteEntry != null) ? lteEntry.getValue() : "Unknown";
    }


    /**
     * Unlike the other lookups, this tests each range with inclusive bounds in list order and
     * returns the first match, so when ranges overlap the one listed first wins. Examples: 640000
     * lies in n48, n77 and n78 and returns n48; 428000 lies in n1 and n65/n66 and returns n1.
     * Values in no range, such as 200000 or anything above 733333, give "Unknown". The list is
     * rebuilt on every call.
     */
    public static String nrBandName(int arfcn) {

        // Lista pasm NR z zakresami ARFCN
        class NrBandRange {
            int minArfcn;
            int maxArfcn;
            String label;

            NrBandRange(int min, int max, String label) {
                this.minArfcn = min;
                this.maxArfcn = max;
                this.label = label;
            }
        }

        List<NrBandRange> nrBands = new ArrayList<>();

        nrBands.add(new NrBandRange(422000, 434000, "5G n1 (2100 MHz)"));
        nrBands.add(new NrBandRange(386000, 398000, tciLLE.phd));
        nrBands.add(new NrBandRange(361000, 376000, AZOTdWfNzifSI.snxvTx));
        nrBands.add(new NrBandRange(169800, 178800, "5G n5 / n26 (850 MHz)"));
        nrBands.add(new NrBandRange(524000, 538000, "5G n7 (2600 MHz)"));
        nrBands.add(new NrBandRange(183000, 192000, "5G n8 (900 MHz)"));
        nrBands.add(new NrBandRange(142400, 149200, "5G n12 (700 MHz)"));
        nrBands.add(new NrBandRange(150200, 151200, "5G n13 (700 MHz)"));
        nrBands.add(new NrBandRange(152600, 153600, "5G n14 (700 MHz)"));
        nrBands.add(new NrBandRange(169000, 175000, "5G n18 (850 MHz)"));
        nrBands.add(new NrBandRange(163200, 164200, "5G n20 (800 MHz)"));
        nrBands.add(new NrBandRange(386000, 399000, "5G n25 (1900 MHz)"));
        nrBands.add(new NrBandRange(153200, 160600, "5G n28 (700 MHz)"));
        nrBands.add(new NrBandRange(462000, 472000, "5G n30 (2300 MHz)"));
        nrBands.add(new NrBandRange(420000, 440000, "5G n65 / n66 (AWS)"));
        nrBands.add(new NrBandRange(399000, 404000, "5G n70 (AWS-4)"));
        nrBands.add(new NrBandRange(120800, 130400, "5G n71 (600 MHz)"));
        nrBands.add(new NrBandRange(298200, 303600, "5G n74 (1500 MHz)"));
        nrBands.add(new NrBandRange(402600, 405000, "5G n34 (TDD 2000 MHz)"));
        nrBands.add(new NrBandRange(514000, 524000, "5G n38 (TDD 2600 MHz)"));
        nrBands.add(new NrBandRange(378000, 384000, "5G n39 (TDD 1900 MHz)"));
        nrBands.add(new NrBandRange(460000, 480000, "5G n40 (TDD 2300 MHz)"));
        nrBands.add(new NrBandRange(499200, 537999, "5G n41 (TDD 2500 MHz)"));
        nrBands.add(new NrBandRange(636666, 646666, "5G n48 (TDD 3500 MHz)"));
        nrBands.add(new NrBandRange(298000, 303400, "5G n50 (TDD 1500 MHz)"));
        nrBands.add(new NrBandRange(282400, 286400, "5G n51 (TDD 1500 MHz)"));
        nrBands.add(new NrBandRange(620000, 680000, "5G n77 (TDD 3700 MHz)"));
        nrBands.add(new NrBandRange(620000, 653333, "5G n78 (TDD 3500 MHz)"));
        nrBands.add(new NrBandRange(680000, 733333, "5G n79 (TDD 4700 MHz)"));
        nrBands.add(new NrBandRange(500000, 538000, "5G n90 (TDD 2500 MHz)"));

        for (NrBandRange band : nrBands) {
            if (arfcn >= band.minArfcn && arfcn <= band.maxArfcn) {
                return band.label;
            }
        }
        return "Unknown";
    }

    /**
     * Gives each new key the next palette color and returns the stored color for a key seen
     * before. A null key gets gray without using up a palette slot. With four colors, the fifth
     * distinct key reuses the first color.
     */
    public final Integer colorFor(String key) {
        if (key == null) return Color.GRAY;
        if (!colorByKey.containsKey(key)) {
            colorByKey.put(key, palette[nextColorIndex % palette.length]);
            nextColorIndex++;
        }
        return colorByKey.get(key);
    }

    /**
     * Refills registeredCells and registeredModels in place with every cell that can be converted,
     * then creates or refreshes the adapter. The lists are cleared only once the adapter exists;
     * before that they are still empty from construction.
     */
    public final void updateCellInfos(List<CellInfo> cellInfoList) {
        if (adapter != null) {
            registeredCells.clear();
            registeredModels.clear();
        }

        for (CellInfo cellInfo : cellInfoList) {
            CellInfoModel cellInfoModel = toCellModel(cellInfo);
            if (cellInfoModel != null) {
                registeredCells.add(cellInfo);
                registeredModels.add(cellInfoModel);
            }
        }

        // Runs on every tick: the first call creates the adapter and later calls only notify it.
        setupAdapter();
    }

    /**
     * On first load, creates the layout manager and the adapter from the two field lists, which
     * are only ever cleared and refilled, never replaced. Later calls tell the adapter that its
     * data changed.
     */
    public final void setupAdapter() {
        if (firstLoad) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new CellInfoAdapter(context, registeredCells, registeredModels, RXdct.EJyWGTIInIVJdR, "111?");
            adapter.setItemClickListener(this);
            recyclerView.setAdapter(adapter);
            firstLoad = false;
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Replaces the station list with a fixed set of five identities for the random-station button;
     * the values are passed on exactly as written.
     */
    public final void loadTestStations() {
        stations.clear();
        stations.add(new CellStation("262", "1", "17800", "2395631"));
        stations.add(new CellStation("262", "1", "17800", "2376669"));
        stations.add(new CellStation("262", "1", "17800", "2395641"));
        stations.add(new CellStation("262", "7", "281", "41171"));
        stations.add(new CellStation("208", "1", "22950", "31457726"));
    }

    /**
     * Each click picks one stored station uniformly at random and asks MainActivity to fetch its
     * data; with an empty list the click does nothing.
     */
    public final void setRandomStationButton() {
        randomStationButton.setOnClickListener(v -> {
            if (stations.isEmpty()) {
                return;
            }
            CellStation random = stations.get(new Random().nextInt(stations.size()));
            Timber.tag("TEST_BUTTON").d("Losowa stacja: MCC=%s, MNC=%s, LAC=%s, CID=%s", random.mcc, random.mnc, random.lac, random.cid);
            ((MainActivity) context).fetchCellData(random.mcc, random.mnc, random.lac, random.cid);
        });
    }

    /**
     * Clears the container before checking the legend, so a null or empty legend leaves it empty
     * instead of showing old items. Each entry becomes one inflated item, with its value as the
     * box color and its key as the text, added in the map's iteration order.
     */
    public final void renderLegend(FlexboxLayout flexLayout, Map<String, Integer> legend) {
        if (context == null || flexLayout == null) return; // ZABEZPIECZENIE
        flexLayout.removeAllViews();

        if (legend == null || legend.isEmpty()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (Map.Entry<String, Integer> entry : legend.entrySet()) {
            View item = inflater.inflate(R.layout.view_legend_item, flexLayout, false);
            View colorBox = item.findViewById(R.id.legend_color_box);
            TextView text = item.findViewById(R.id.legend_text);

            colorBox.setBackgroundColor(entry.getValue());
            text.setText(entry.getKey());

            flexLayout.addView(item);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Other methods use this saved context, and several check it for null before doing any
        // work.
        this.context = context;
    }

    /**
     * Removing every pending tick and nulling the handler both stops the loop and marks it as not
     * running for onResume and the permission callbacks. The phone-state listener is unregistered
     * only if one was set.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (phoneStateCallback != null) telephonyManager.listen(phoneStateCallback, PhoneStateListener.LISTEN_NONE);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling restarts only when it had started before the pause and no loop is running.
        if (pollTask != null && handler == null) {
            startPollingWithPermission();
        }
    }

    /**
     * Unregisters the listener if one was set and drops any pending ticks; unlike onPause, it
     * leaves the handler field unchanged.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (phoneStateCallback != null) telephonyManager.listen(phoneStateCallback, PhoneStateListener.LISTEN_NONE);
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }
}
