/*
 * Runs a foreground service that reads the device's cell radios and keeps an ongoing notification
 * showing operator, network type and signal for one or two registered cells. A start command posts
 * the foreground notification and starts a Handler loop. On Android Q and later the loop asks the
 * TelephonyManager for fresh cell info every 3 seconds, while older versions register a
 * signal-strength listener once. Each update reads all cells, converts them into CellData records
 * with band names taken from channel-number tables, and rewrites the notification with ID 1,
 * optionally starting the bundled SDK with that same notification. Swiping the notification away
 * reaches the service through a local broadcast and stops further text updates, and a STOP_SERVICE
 * intent stops the service and disables the SDK.
 */
package com.galdavio.forcelte.Utils;

import notification.NotificationHelper;

import logging.Logger;

import N5.pVJ.fgfww;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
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

import broadcast.LocalBroadcaster;

import c5.lL.aWZgs;

import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind;
import com.zalrobex.weplansdk.WeplanSdk;
import com.zalrobex.weplansdk.WeplanSdkCallback;
import com.zalrobex.weplansdk.init.WeplanSdkException;
import com.galdavio.forcelte.MainActivity;
import com.galdavio.forcelte.PhoneStateCallback;
import com.galdavio.forcelte.R;

import model.CellData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import o1.SdRJ.OrCJKjJyrT;

import permission.PermissionUtil;

import x2.ppVM.LoZOw;

/**
 * Fields are public and mutable. The handler, runnable and legacy listener are created lazily by
 * the start path and released in onDestroy.
 */
public class CellInfoService extends Service {
    /**
     * Fetched in onCreate and fetched again by each updateCellInfo. onDestroy and
     * listenSignalStrength use it directly, so they rely on onCreate having run first.
     */
    public TelephonyManager telephonyManager;
    /**
     * Cleared only by the dismissal receiver, and nothing in this class sets it back to true. Once
     * the notification is swiped, cell text stops being posted for the rest of this service
     * instance.
     */
    public boolean notificationEnabled = true; // this variable will be used to control the notification
    /**
     * Written by ensureSdkRunning from a running-service check, so it reflects only the most
     * recent check.
     */
    public boolean sdkRunning = false; // this variable will be used to control the SDK

    // binders
    public final IBinder binder = new LocalBinder();

    /**
     * Stays null until the first start command. onDestroy nulls it again, which also stops the
     * runnable from rescheduling itself.
     */
    public Handler updateHandler;
    /**
     * Built by initHandler. On Q and later it reposts itself every 3000 ms.
     */
    public Runnable updateRunnable;
    /** The signal-strength listener of the legacy API, unregistered in onDestroy. */
    public PhoneStateCallback signalListener;

    /**
     * Copied from the allow_sdk extra of every start command, defaulting to false.
     * showCellNotification checks it before touching the SDK.
     */
    public boolean allowSdk = false;
    /**
     * Counts SDK enable calls over this service instance and is never reset, so the cap in
     * ensureSdkRunning holds for the instance's whole life.
     */
    public int sdkStartAttempts = 0;

    /**
     * Initial values that updateSimNotification replaces. Both the single-SIM and dual-SIM
     * branches set simOneOperator, while only the dual-SIM branch sets simOneNetwork.
     */
    public String simOneOperator = "1";
    public String simTwoOperator = "2";

    public String simOneNetwork = "x";

    // Channel constants
    private static final String CHANNEL_ID = "CellInfoServiceChannel";

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind receives the same LocalBinder instance.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // On Android O and later the channel must exist before startForeground posts a
        // notification on it. Creating a channel that already exists again is allowed by the
        // platform, so each onCreate can make this call.
        createNotificationChannel();  // Crea el canal si es necesario
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        Logger.tag("CELL_SERVICE").debug("ON_CREATE_CELL_SERVICE");


        // Listens for the action that NotificationDismissedReceiver re-sends locally. It is
        // unregistered in onDestroy so the receiver does not outlive the service.
        LocalBroadcaster.getInstance(this).registerReceiver(notificationDismissedReceiver,
                new IntentFilter("com.galdavio.NOTIFICATION_DISMISSED"));
    }

    /**
     * Runs when NotificationDismissedReceiver relays a swipe. Setting the flag makes
     * updateSimNotification skip showCellNotification, and that also skips ensureSdkRunning
     * because the SDK check is made inside showCellNotification.
     */
    public BroadcastReceiver notificationDismissedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handle the dismissal here (update service status, etc.)
            notificationEnabled = false;  // Modify the service state
            Logger.tag("CELL_SERVICE").debug("Notification was swiped away, boolean updated in service");
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcaster.getInstance(this).unregisterReceiver(notificationDismissedReceiver);
        if (updateHandler != null) {
            // Drops every pending run of updateRunnable. Nulling the field then stops a run that
            // is already executing from posting itself again.
            updateHandler.removeCallbacksAndMessages(null);
            updateHandler = null;
        }
        // Only the pre-Q path creates signalListener. LISTEN_NONE detaches it, so signal changes
        // stop calling updateCellInfo.
        if (signalListener != null) telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
        Logger.tag("CELL_SERVICE").debug("ON_DESTROY_CELL_SERVICE");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Read before the action check, so a stop intent also overwrites allowSdk.
        allowSdk = intent.getBooleanExtra("allow_sdk", false);

        // STOP_SERVICE comes from the Close action of either notification. This branch stops the
        // service and disables the SDK without posting any foreground notification for this
        // command.
        if ("STOP_SERVICE".equals(intent.getAction())) {
            Logger.tag("CELL_SERVICE").debug("STOP_SERVICE_CELL_SERVICE");
            stopSelf();
            WeplanSdk.disable(this);
        } else {
            // Every other start, including repeated ones, re-posts the foreground notification.
            // The update loop itself starts only once.
            startForegroundNotification();
            Logger.tag("CELL_SERVICE").debug(aWZgs.uStI);
        }

        // With START_NOT_STICKY, a service whose process is killed is not recreated until another
        // start command arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {

        // Removing the app's task only logs here, and the foreground service keeps running.
        Logger.tag("CELL_SERVICE").debug("Notification was swiped away, stopping service");

    }

    public class LocalBinder extends Binder {
    }

    /**
     * Called from the Q and later cell-info callback and from the legacy signal listener. When GPS
     * and network location are both off it returns before touching telephony, so the notification
     * keeps its last text.
     */
    public void updateCellInfo() {
        if (!isLocationEnabled()) {
            Logger.tag("CELL_SERVICE").debug("LOCATION_DISABLED");
            return;
        }

        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE); // in case it is null

        SubscriptionManager subscriptionManager = (SubscriptionManager) getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);


        if (telephonyManager != null) {

            // On Q and later this read happens inside the requestCellInfoUpdate callback. The list
            // that callback receives is ignored, and the current list is read here instead.
            List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();

            // A null or empty list skips both CellData building and the notification update, so
            // the previous text stays visible.
            if (cellInfoList != null && !cellInfoList.isEmpty()) {
                processCellInfoList(cellInfoList);


                if (subscriptionManager != null) {
                    List<SubscriptionInfo> subscriptionInfos = subscriptionManager.getActiveSubscriptionInfoList();
                    if (subscriptionInfos != null) {
                        // Needs a non-null subscription list because its size is part of the
                        // dual-SIM test.
                        updateSimNotification(subscriptionInfos, cellInfoList);
                    }
                }

            } else {
                // Handle empty cell info
                Logger.error("Cell info is null or empty List" + cellInfoList + "telephony_manager --> " + telephonyManager.getAllCellInfo());
                // Logs the localized message from string resources.
                logCellInfoError();
            }

        }
    }

    /**
     * Logs the list size and then passes cells to buildCellData. updateCellInfo calls this only
     * with a non-empty list, so get(0) cannot fail.
     */
    public final void processCellInfoList(List<CellInfo> cellInfoList) {
        int size = cellInfoList.size();
        Logger.tag("CELL_FOUND_SIZE").debug(String.valueOf(size));
        buildCellData(cellInfoList.get(0));

        for (int i = 0; i < size; i++) {
            buildCellData(cellInfoList.get(i));
        }
    }

    /**
     * Below Q the callback stays null and no request is made, because the version check inside the
     * try also fails. The callback calls updateCellInfo rather than using the list it is given.
     */
    public final void requestCellInfoUpdate() {
        TelephonyManager.CellInfoCallback callback = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            callback = new TelephonyManager.CellInfoCallback() {
                @Override
                public void onCellInfo(List<CellInfo> cellInfo) {
                    updateCellInfo();  // Process fetched cell info
                }
            };
        }
        try {
            // Both fine location permission and Q are required. getMainExecutor delivers the
            // callback on the main thread.
            if (PermissionUtil.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                telephonyManager.requestCellInfoUpdate(this.getMainExecutor(), callback);
            }
        } catch (Exception e) {
            // Any exception, such as a SecurityException from the telephony call, is logged here.
            // The runnable's next postDelayed therefore still happens and polling continues.
            Logger.exception(e, "Error requesting cell info update");
        }
    }

    public final void logCellInfoError() {
        // Reads the localized message from string resources.
        String message = getString(R.string.call_service_error_stable_signal);
        Logger.error("ERROR -> %s", message);
    }


    public final void createNotificationChannel() {
        // Channels exist only from Android O. Older versions skip this and get their minimal
        // priority from showCellNotification, while IMPORTANCE_MIN keeps the ongoing notification
        // quiet on newer ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,                    // Channel ID
                    "Cell Info Service Channel",   // Channel Name
                    NotificationManager.IMPORTANCE_MIN // Importance Level
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
    }

    public final void startForegroundNotification() {

        Intent notificationIntent = new Intent(this, MainActivity.class);
        // Android 12 and later require PendingIntents to declare their mutability, which is why
        // every PendingIntent in this class carries FLAG_IMMUTABLE.
        PendingIntent mainActivityIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Create the stop action intent
        Intent stopAction = new Intent(this, CellInfoService.class);
        // The Close action sends this intent back to onStartCommand, which matches the
        // STOP_SERVICE action and stops the service.
        stopAction.setAction("STOP_SERVICE");
        PendingIntent stopPendingIntent = PendingIntent.getService(this, 0, stopAction, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The delete intent names NotificationDismissedReceiver explicitly, so a swipe reaches the
        // service through that receiver's local broadcast.
        NotificationHelper.Builder notificationBuilder = new NotificationHelper.Builder(this, CHANNEL_ID)
                .setContentTitle(LoZOw.iaIzbFJFfwBHA)
                .setContentText("Running in background")
                .addAction(R.drawable.close_icon, "Close", stopPendingIntent)
                .setSmallIcon(R.drawable.phone)
                .setDeleteIntent(PendingIntent.getBroadcast(this, 1, new Intent(this, NotificationDismissedReceiver.class), PendingIntent.FLAG_IMMUTABLE))
                .setContentIntent(mainActivityIntent).setOngoing(true);
        Notification notification = notificationBuilder.build();
        // showCellNotification reuses ID 1, so later cell updates replace this notification's text
        // instead of adding a second notification.
        startForeground(1, notification);

        // The null check keeps repeated start commands from starting a second update loop.
        // onDestroy resets the handler to null.
        if (updateHandler == null) {
            initHandler();
            // Posting without a delay makes the first update run right away instead of after 3
            // seconds.
            updateHandler.post(updateRunnable);
        }
    }

    /**
     * Called from showCellNotification when allowSdk is set, so it runs on every notification
     * refresh. It looks for the SDK's service by class name. If found, only the flag is set.
     * Otherwise it may enable the SDK with this app's credentials and the current cell
     * notification.
     */
    public final void ensureSdkRunning(Notification notification) {
        if (isServiceRunning("com.zalrobex.sdk.core.service.TardisService")) { //service from the SDK
            sdkRunning = true;
            Logger.tag("CELL_SERVICE").debug("The SDK service is running.");

        } else {
            sdkRunning = false;
            Logger.tag("CELL_SERVICE").debug("The SDK service is not running.");

            // Credentials come from string resources.
            String clientId = getString(R.string.app_sdk_id);
            String clientSecret = getString(R.string.app_sdk_token);

            Logger.tag("CELL_SERVICE").debug("Notification SDK RUNNING?: %s", sdkRunning);

            // sdkRunning was set to false just above, so this test depends only on whether the
            // current process is the SDK's own. In that process the SDK is not enabled again.
            if (!WeplanSdk.isSdkProcess(this) && !sdkRunning) {
                // Counter values 0 through 5 pass, so at most six enable calls are made per
                // service instance. The sixth call raises the counter to 6, and every later
                // refresh only logs that the limit was reached.
                if (sdkStartAttempts <= 5) {
                    Logger.tag("CELL_SERVICE").debug("SDK NOT RUNNING = START SDK");
                    sdkStartAttempts++;
                    Logger.tag("CELL_SERVICE").debug("SDK TRY --> %s", sdkStartAttempts);

                    // The SDK receives the current cell notification together with ID 1, the same
                    // ID this service uses for its foreground and update notifications.
                    WeplanSdk.withContext(this)
                            .withClientId(clientId)
                            .withClientSecret(clientSecret)
                            .showingNotification(new SdkNotificationKind.CustomForeground(1, notification))
                            .enable();

                    // One listener is enough for all attempts.
                    if (sdkStartAttempts == 1) WeplanSdk.addSdkInitListener(sdkCallback);

                } else {
                    Logger.tag("CELL_SERVICE").debug("SDK TRY LIMIT REACHED");
                }
            } else {
                Logger.tag("CELL_SERVICE").debug("SDK ALREADY RUNNING");
            }
        }
    }

    // GET SIGNAL STRENGTH FOR LEGACY API
    public final void listenSignalStrength() {
        // Legacy path for versions below Q. Each signal-strength change calls updateCellInfo, so
        // updates follow radio events instead of a timer. The runnable calls this method only
        // once, because it does not repost itself below Q.
        signalListener = new PhoneStateCallback(this) {
            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                super.onSignalStrengthsChanged(signalStrength);
                // Exceptions from the update are caught and logged so they do not escape the
                // telephony callback.
                try {
                    updateCellInfo();
                } catch (Exception e) {
                    Logger.exception(e, "Error processing cell info");
                }
            }
        };
        // Registers on the telephonyManager set in onCreate. onDestroy removes it with
        // LISTEN_NONE.
        telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }


    // METHOD TO UPDATE THE SIM NOTIFICATION
    public final void updateSimNotification(List<SubscriptionInfo> subscriptionInfos, List<CellInfo> cellInfoList) {
        // List to hold the registered CellInfo objects

        List<CellInfo> correctCellInfoList = new ArrayList<>();

        for (CellInfo cellInfo : cellInfoList) {
            // Only registered cells are kept and the other entries in the list are dropped. The
            // number of registered cells decides between the single-SIM and dual-SIM layouts
            // below.
            if (cellInfo.isRegistered()) {
                // Add the CellInfo to the list
                correctCellInfoList.add(cellInfo);
            }
        }


        // if SINGLE SIM
        final StringBuilder cell = new StringBuilder();

        // Exactly one registered cell gives a one-line text. For example, an LTE cell at -95 dBm
        // whose operator name is Acme becomes "sim1: Acme LTE, Signal: -95 dBm".
        if (correctCellInfoList.size() == 1) {
            Logger.tag("CELL_SERVICE").debug("SINGLE SIM");
            CellInfo info = correctCellInfoList.get(0);
            String operatorName = getOperatorName(info);
            String networkType = getNetworkType(info);
            int signalDbm = getSignalDbm(info);

            cell.append("sim1: ")
                    .append(operatorName)
                    .append(" ")
                    .append(networkType)
                    .append(", Signal: ")
                    .append(signalDbm)
                    .append(" dBm");

            // After the notification has been dismissed, the text is still built but not posted,
            // and simOneOperator is still updated.
            if (notificationEnabled) {
                showCellNotification(cell.toString());
            }

            simOneOperator = operatorName;
        }

        // if DUAL SIM
        if (correctCellInfoList.size() == 2 && subscriptionInfos.size() == 2) {
            Logger.tag("CELL_SERVICE").debug("DUAL SIM");

            // Cells are labelled SIM1 and SIM2 by their order in the cell list, not by matching
            // them against subscriptionInfos.
            CellInfo info1 = correctCellInfoList.get(0);
            CellInfo info2 = correctCellInfoList.get(1);

            String operatorName1 = getOperatorName(info1);
            String networkType1 = getNetworkType(info1);
            int signalDbm1 = getSignalDbm(info1);

            String operatorName2 = getOperatorName(info2);
            String networkType2 = getNetworkType(info2);
            int signalDbm2 = getSignalDbm(info2);

            cell.append("SIM1: ")
                    .append(operatorName1)
                    .append(", Network: ")
                    .append(networkType1)
                    .append(", Signal: ")
                    .append(signalDbm1)
                    .append(" dBm\n")
                    .append("SIM2: ")
                    .append(operatorName2)
                    .append(", Network: ")
                    .append(networkType2)
                    .append(", Signal: ")
                    .append(signalDbm2)
                    .append(" dBm");
            if (notificationEnabled) {
                showCellNotification(cell.toString());
            }

            // Only the first cell's values are stored in the fields; the second cell's values
            // appear only in the notification text.
            simOneOperator = operatorName1;
            simOneNetwork = networkType1;

        }
    }

    // SDK INIT CALLBACK
    public WeplanSdkCallback sdkCallback = new WeplanSdkCallback() {
        // Registered once, on the first enable attempt. Both callbacks only log.
        @Override
        public void onSdkError(WeplanSdkException exception) {
            Logger.tag("WeplanSdk").debug("Error: %s", exception.getMessage());
        }

        @Override
        public void onSdkInit() {
            Logger.tag("WeplanSdk").info("SDK initialized");
        }

    };

    /**
     * Rebuilds the whole notification on each update. Its Close action, delete intent and tap
     * target match those of the foreground notification, while the title and text change to the
     * cell summary.
     */
    public final void showCellNotification(String cellInfo) {

        // Create the stop action intent
        Intent stopAction = new Intent(this, CellInfoService.class);
        stopAction.setAction("STOP_SERVICE");
        PendingIntent stopPendingIntent = PendingIntent.getService(this, 0, stopAction, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent notificationIntent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK makes a tap start MainActivity in a fresh task,
        // clearing any activities already in that task.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationHelper.Builder notificationBuilder = new NotificationHelper.Builder(this, CHANNEL_ID)
                .setContentTitle("Cell Info")
                .setContentText(cellInfo)
                .setSmallIcon(R.drawable.phone)
                .setDeleteIntent(PendingIntent.getBroadcast(this, 1, new Intent(this, NotificationDismissedReceiver.class), PendingIntent.FLAG_IMMUTABLE))
                .setContentIntent(pendingIntent) // Open app when the notification body is clicked
                .addAction(R.drawable.close_icon, "Close", stopPendingIntent).setOngoing(true);

        // Before O there are no channels, so minimal priority is set on the builder instead of
        // through channel importance.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notificationBuilder.setPriority(Notification.PRIORITY_MIN);
        }

        // Build the notification
        Notification notification = notificationBuilder.build();

        // Show the notification
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifying with ID 1 replaces the foreground notification that
        // startForegroundNotification posted.
        notificationManager.notify(1, notification);

        // SDK handling depends on notification refreshes. With allowSdk false, or after the
        // notification has been dismissed, the SDK check never runs.
        if (allowSdk) {
            ensureSdkRunning(notification);
        }
    }

    // BUILD CELL INFO
    public final CellData buildCellData(CellInfo cellInfo) {

        // One bind method is chosen by cell class. A CellInfoNr below Q, or any other subclass,
        // returns an empty CellData with its default fields.
        CellData cellData = new CellData();

        if (cellInfo instanceof CellInfoWcdma) {
            CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) cellInfo;
            bindWcdmaData(cellInfoWcdma, cellData);
        } else if (cellInfo instanceof CellInfoLte) {
            CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
            bindLteData(cellInfoLte, cellData);
        } else if (cellInfo instanceof CellInfoGsm) {
            CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
            bindGsmData(cellInfoGsm, cellData);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (cellInfo instanceof CellInfoNr) {
                CellInfoNr cellInfoNr = (CellInfoNr) cellInfo;
                bindNrData(cellInfoNr, cellData);
            }
        }
        return cellData;

    }

    // BUILD WCDMA CELL
    public final void bindWcdmaData(CellInfoWcdma cellInfo, CellData cellData) {
        // Null arguments are logged and leave cellData untouched. The same guard appears in every
        // bind method.
        if (cellInfo != null && cellData != null) {

            CellIdentityWcdma cellIdentityWcdma = cellInfo.getCellIdentity();

            cellData.setNetworkType("WCDMA");

            //cell info
            cellData.setCellId(cellIdentityWcdma.getCid());
            cellData.setAreaCode(cellIdentityWcdma.getLac());
            cellData.setMcc(cellIdentityWcdma.getMcc());
            cellData.setMnc(cellIdentityWcdma.getMnc());
            cellData.setPhysicalId(cellIdentityWcdma.getPsc());

            // signal info
            cellData.setAsuLevel(cellInfo.getCellSignalStrength().getAsuLevel());
            cellData.setSignalLevel(cellInfo.getCellSignalStrength().getLevel());
            cellData.setDbm(cellInfo.getCellSignalStrength().getDbm());
            cellData.setRegistered(cellInfo.isRegistered());

            // operator info
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // getMobileNetworkOperator needs P. On older versions the operator field keeps
                // CellData's default.
                cellData.setOperator(cellIdentityWcdma.getMobileNetworkOperator());
            }

            // band info
            cellData.setArfcn(cellIdentityWcdma.getUarfcn());
            // The band lookup is wrapped in a try, so a failure leaves only the band unset while
            // the other fields stay filled.
            try {
                String band = getUmtsBand(cellIdentityWcdma.getUarfcn());
                cellData.setBand(band);
            } catch (Exception e) {
                Logger.exception(e, "Error calculating UMTS band");
            }
        } else {
            Logger.error(fgfww.jsTk);
        }
    }

    // BUILD LTE/4G CELL
    public final void bindLteData(CellInfoLte cellInfo, CellData cellData) {
        if (cellInfo != null && cellData != null) {

            // The identity supplies the ids and channel number, and the signal values come from
            // getCellSignalStrength on the cell itself.
            CellIdentityLte cellIdentityLte = cellInfo.getCellIdentity();

            cellData.setNetworkType("LTE");

            //cell info
            cellData.setCellId(cellIdentityLte.getCi());
            cellData.setMnc(cellIdentityLte.getMnc());
            cellData.setMcc(cellIdentityLte.getMcc());
            cellData.setAreaCode(cellIdentityLte.getTac());
            cellData.setPhysicalId(cellIdentityLte.getPci());

            // signal info
            cellData.setAsuLevel(cellInfo.getCellSignalStrength().getAsuLevel());
            cellData.setSignalLevel(cellInfo.getCellSignalStrength().getLevel());
            cellData.setDbm(cellInfo.getCellSignalStrength().getDbm());
            cellData.setRegistered(cellInfo.isRegistered());

            // operator info
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                cellData.setOperator(cellIdentityLte.getMobileNetworkOperator());
            }

            // band info
            cellData.setArfcn(cellIdentityLte.getEarfcn());
            try {
                String band = getLteBand(cellIdentityLte.getEarfcn());
                cellData.setBand(band);
            } catch (Exception e) {
                Logger.exception(e, "Error calculating LTE band");
            }

            // eNodeB id: the cell id in hex without its last two digits
            String ci = toHex(cellIdentityLte.getCi());
            // With fewer than three hex digits the substring would be empty and parseHex would
            // throw, so the guard skips those. For example, CI 1234567 is "12d687", which is
            // trimmed to "12d6" and gives eNodeB 4822, the same as 1234567 / 256.
            if (ci.length() >= 3) {
                cellData.setEnodebId(parseHex(ci.substring(0, ci.length() - 2)));
            }


        } else {
            Logger.error("bindLteData: cellInfo or baseStation is null");
        }
    }

    // BUILD GSM/2G CELL
    public final void bindGsmData(CellInfoGsm cellInfo, CellData cellData) {
        if (cellInfo != null && cellData != null) {

            // Fields are filled in the same order as the WCDMA and LTE cases, with the GSM ARFCN
            // and getGsmBand used for the band.
            CellIdentityGsm cellIdentityGsm = cellInfo.getCellIdentity();

            cellData.setNetworkType("GSM");

            //cell info
            cellData.setCellId(cellIdentityGsm.getCid());
            cellData.setAreaCode(cellIdentityGsm.getLac());
            cellData.setMcc(cellIdentityGsm.getMcc());
            cellData.setMnc(cellIdentityGsm.getMnc());
            cellData.setPhysicalId(cellIdentityGsm.getPsc());

            // signal info
            cellData.setAsuLevel(cellInfo.getCellSignalStrength().getAsuLevel());
            cellData.setSignalLevel(cellInfo.getCellSignalStrength().getLevel());
            cellData.setDbm(cellInfo.getCellSignalStrength().getDbm());
            cellData.setRegistered(cellInfo.isRegistered());

            // operator info
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                cellData.setOperator(cellIdentityGsm.getMobileNetworkOperator());
            }

            // band info
            cellData.setArfcn(cellIdentityGsm.getArfcn());
            try {
                String band = getGsmBand(cellIdentityGsm.getArfcn());
                cellData.setBand(band);
            } catch (Exception e) {
                Logger.exception(e, "Error calculating GSM band");
            }

        } else {
            Logger.error("bindGsmData: cellInfo or baseStation is null");
        }
    }

    // BUILD NR/5G CELL
    public final void bindNrData(CellInfoNr cellInfo, CellData cellData) {
        if (cellInfo != null && cellData != null) {

            // CellInfoNr.getCellIdentity is declared with the general CellIdentity type, so a cast
            // is needed to reach the NR fields.
            CellIdentityNr cellIdentityNr = (CellIdentityNr) cellInfo.getCellIdentity();

            cellData.setNetworkType("NR");

            //cell info
            cellData.setCellId(cellIdentityNr.getNci());

            // NR exposes MCC and MNC only as strings. parseInt turns "05" into 5, and a
            // non-numeric string throws NumberFormatException out of this method because the parse
            // is not inside the try.
            String mnc = cellIdentityNr.getMncString();
            if (mnc != null) {
                cellData.setMnc(Integer.parseInt(mnc));
            } else {
                Logger.error("bindNrData: MNC string is null");
            }

            String mcc = cellIdentityNr.getMccString();
            if (mcc != null) {
                cellData.setMcc(Integer.parseInt(mcc));
            } else {
                Logger.error("bindNrData: MCC string is null");
            }

            // The NR tracking area code is stored in the same areaCode field that holds LAC for
            // GSM and WCDMA and TAC for LTE.
            cellData.setAreaCode(cellIdentityNr.getTac());
            cellData.setPhysicalId(cellIdentityNr.getPci());

            // signal info
            cellData.setAsuLevel(cellInfo.getCellSignalStrength().getAsuLevel());
            cellData.setSignalLevel(cellInfo.getCellSignalStrength().getLevel());
            cellData.setDbm(cellInfo.getCellSignalStrength().getDbm());
            cellData.setRegistered(cellInfo.isRegistered());

            // operator info
            cellData.setOperator("");

            // band info
            cellData.setArfcn(cellIdentityNr.getNrarfcn());
            try {
                String band = getNrBand(cellIdentityNr.getNrarfcn());
                cellData.setBand(band);
            } catch (Exception e) {
                Logger.exception(e, "Error calculating NR band");
            }

        } else {
            Logger.error("bindNrData: cellInfo or baseStation is null");
        }
    }

    // gets the operator name
    @SuppressLint("NewApi")
    public final String getOperatorName(CellInfo cellInfo) {
        // @SuppressLint("NewApi") silences lint for the version-dependent calls, and each branch
        // checks the SDK level itself.
        if (cellInfo instanceof CellInfoLte) {
            CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                CellIdentityLte cellIdentity = cellInfoLte.getCellIdentity();
                // On P and later the long alpha name is returned. Below P the numeric form is used
                // instead, so MCC 123 with MNC 45 gives "Operator 123-45".
                return (String) cellIdentity.getOperatorAlphaLong(); // Operator name
            } else {
                return getOperatorNumeric(cellInfo); // Operator numeric code if available
            }
        } else if (cellInfo instanceof CellInfoWcdma) {
            CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) cellInfo;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return (String) cellInfoWcdma.getCellIdentity().getOperatorAlphaLong(); // Operator name
            } else {
                return getOperatorNumeric(cellInfo); // Operator numeric code if available
            }
        } else if (cellInfo instanceof CellInfoGsm) {
            CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return (String) cellInfoGsm.getCellIdentity().getOperatorAlphaLong(); // Operator name
            } else {
                return getOperatorNumeric(cellInfo); // Operator numeric code if available
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (cellInfo instanceof CellInfoNr) {
                return (String) ((CellInfoNr) cellInfo).getCellIdentity().getOperatorAlphaLong();
            }
        }

        return "Unknown Operator";
    }

    // get MNC and MCC then formats in case of needed info or unavailable.
    public final String getOperatorNumeric(CellInfo cellInfo) {
        // Called only from the pre-P branches of getOperatorName, which cover LTE, WCDMA and GSM.
        if (cellInfo instanceof CellInfoLte) {
            CellIdentityLte cellIdentity = ((CellInfoLte) cellInfo).getCellIdentity();
            int mcc = cellIdentity.getMcc();
            int mnc = cellIdentity.getMnc();
            return formatOperator(mcc, mnc);
        } else if (cellInfo instanceof CellInfoWcdma) {
            CellIdentityWcdma cellIdentity = ((CellInfoWcdma) cellInfo).getCellIdentity();
            int mcc = cellIdentity.getMcc();
            int mnc = cellIdentity.getMnc();
            return formatOperator(mcc, mnc);
        } else if (cellInfo instanceof CellInfoGsm) {
            CellIdentityGsm cellIdentity = ((CellInfoGsm) cellInfo).getCellIdentity();
            int mcc = cellIdentity.getMcc();
            int mnc = cellIdentity.getMnc();
            return formatOperator(mcc, mnc);
        }
        return "Unknown Operator";
    }

    public final String formatOperator(int mcc, int mnc) {
        // Values are printed as plain ints, so an MNC of 5 prints as 5, not 05.
        return "Operator " + mcc + "-" + mnc;
    }

    // GETS NETWORK TYPE -> GSM - WCDMA - LTE - NR
    public final String getNetworkType(CellInfo cellInfo) {
        // The LTE, WCDMA and NR labels match those the bind methods store. NR is recognised from
        // Q, and any other cell gives "Unknown Network".
        if (cellInfo instanceof CellInfoLte) {
            return "LTE";
        } else if (cellInfo instanceof CellInfoWcdma) {
            return "WCDMA";
        } else if (cellInfo instanceof CellInfoGsm) {
            return OrCJKjJyrT.HzfXRUGmYAK;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (cellInfo instanceof CellInfoNr) {
                return "NR";
            }
        }

        return "Unknown Network";
    }

    // GETS DBM SIGNAL STRENGTH
    public final int getSignalDbm(CellInfo cellInfo) {
        // Returns 0 for any unrecognised cell and for NR on Q, so the notification then shows
        // "Signal: 0 dBm".
        if (cellInfo instanceof CellInfoLte) {
            return ((CellInfoLte) cellInfo).getCellSignalStrength().getDbm();
        } else if (cellInfo instanceof CellInfoWcdma) {
            return ((CellInfoWcdma) cellInfo).getCellSignalStrength().getDbm();
        } else if (cellInfo instanceof CellInfoGsm) {
            return ((CellInfoGsm) cellInfo).getCellSignalStrength().getDbm();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (cellInfo instanceof CellInfoNr) {
                return ((CellInfoNr) cellInfo).getCellSignalStrength().getDbm();
            }
        }
        return 0;
    }

    /**
     * This lookup rule applies to all four band tables. ceilingEntry picks the smallest key not
     * below the input, so each key acts as the top channel of its label's range. Values above the
     * largest key return "Unknown". For example, ARFCN 50 maps to key 124, "GSM-900", 700 to
     * "DCS-1800" (PCS-1900 shares 512-810 and cannot be told apart by the ARFCN alone), and 1000
     * to "GSM-900 (E-GSM)".
     */
    public static String getGsmBand(int arfcn) {
        // The map is rebuilt on every call. Keys are inserted out of order, but TreeMap sorts them
        // as 124, 251, 885, 974, 1023.
        TreeMap<Integer, String> arfcnRanges = new TreeMap<>();
        arfcnRanges.put(124, "GSM-900");
        arfcnRanges.put(885, "DCS-1800");
        arfcnRanges.put(251, "GSM-850");
        arfcnRanges.put(1023, "GSM-900 (E-GSM)");
        arfcnRanges.put(974, "GSM-900 (R-GSM)");

        // A negative input still matches the lowest key, so -1 returns "GSM-900".
        Map.Entry<Integer, String> entry = arfcnRanges.ceilingEntry(arfcn);
        if (entry != null) {
            return entry.getValue();
        } else {
            return "Unknown";
        }
    }

    /**
     * For example, EARFCN 1300 falls under key 1949, "4G Band 3 (1800 MHz)". Anything above 68935
     * gives "Unknown".
     */
    public static String getLteBand(int earfcn) {
        // Keys are inserted in ascending order, and the map is rebuilt on each call.
        TreeMap<Integer, String> earfcnRanges = new TreeMap<>();
        earfcnRanges.put(599, "4G Band 1 (2100 MHz)");
        earfcnRanges.put(1199, "4G Band 2 (1900 MHz)");
        earfcnRanges.put(1949, "4G Band 3 (1800 MHz)");
        earfcnRanges.put(2399, "4G Band 4 (2100/1700 MHz)");
        earfcnRanges.put(2649, "4G Band 5 (850 MHz)");
        earfcnRanges.put(2749, "4G Band 6 (800 MHz)");
        earfcnRanges.put(3449, "4G Band 7 (2600 MHz)");
        earfcnRanges.put(3799, "4G Band 8 (900 MHz)");
        earfcnRanges.put(4149, "4G Band 9 (1800 MHz)");
        earfcnRanges.put(4749, "4G Band 10 (2100/1700 MHz)");
        earfcnRanges.put(4949, "4G Band 11 (1500 MHz)");
        earfcnRanges.put(5179, "4G Band 12 (700 MHz)");
        earfcnRanges.put(5279, "4G Band 13 (700 MHz)");
        earfcnRanges.put(5379, "4G Band 14 (700 MHz)");
        earfcnRanges.put(5849, "4G Band 17 (700 MHz)");
        earfcnRanges.put(5999, "4G Band 18 (850 MHz)");
        earfcnRanges.put(6149, "4G Band 19 (850 MHz)");
        earfcnRanges.put(6449, "4G Band 20 (800 MHz)");
        earfcnRanges.put(6599, "4G Band 21 (1500 MHz)");
        earfcnRanges.put(7399, "4G Band 22 (3500 MHz)");
        earfcnRanges.put(7699, "4G Band 23 (2000 MHz)");
        earfcnRanges.put(8039, "4G Band 24 (1600 MHz)");
        earfcnRanges.put(8689, "4G Band 25 (1900 MHz)");
        earfcnRanges.put(9039, "4G Band 26 (850 MHz)");
        earfcnRanges.put(9209, "4G Band 27 (800 MHz)");
        earfcnRanges.put(9659, "4G Band 28 (700 MHz)");
        earfcnRanges.put(9769, "4G Band 29 (700 MHz)");
        earfcnRanges.put(9869, "4G Band 30 (2300 MHz)");
        earfcnRanges.put(9919, "4G Band 31 (450 MHz)");
        earfcnRanges.put(10359, "4G Band 32 (1500 MHz)");
        earfcnRanges.put(36199, "4G Band 33 (TDD 1900 MHz)");
        earfcnRanges.put(36349, "4G Band 34 (TDD 2000 MHz)");
        earfcnRanges.put(36949, "4G Band 35 (TDD 1900 MHz)");
        earfcnRanges.put(37549, "4G Band 36 (TDD 1900 MHz)");
        earfcnRanges.put(37749, "4G Band 37 (TDD 1900 MHz)");
        earfcnRanges.put(38249, "4G Band 38 (TDD 2600 MHz)");
        earfcnRanges.put(38649, "4G Band 39 (TDD 1900 MHz)");
        earfcnRanges.put(39649, "4G Band 40 (TDD 2300 MHz)");
        earfcnRanges.put(41589, "4G Band 41 (TDD 2500 MHz)");
        earfcnRanges.put(43589, "4G Band 42 (TDD 3500 MHz)");
        earfcnRanges.put(45589, "4G Band 43 (TDD 3700 MHz)");
        earfcnRanges.put(46589, "4G Band 44 (TDD 700 MHz)");
        earfcnRanges.put(46789, "4G Band 45 (TDD 1500 MHz)");
        earfcnRanges.put(54539, "4G Band 46 (TDD 5200 MHz)");
        earfcnRanges.put(55239, "4G Band 47 (TDD 5900 MHz)");
        earfcnRanges.put(56739, "4G Band 48 (TDD 3500 MHz)");
        earfcnRanges.put(66435, "4G Band 65 (2100 MHz)");
        earfcnRanges.put(67335, "4G Band 66 (2100/1700 MHz)");
        earfcnRanges.put(67535, "4G Band 67 (700 MHz)");
        earfcnRanges.put(67835, "4G Band 68 (700 MHz)");
        earfcnRanges.put(68335, "4G Band 69 (2600 MHz)");
        earfcnRanges.put(68585, "4G Band 70 (2000/1700 MHz)");
        earfcnRanges.put(68935, "4G Band 71 (600 MHz)");

        // A value between two keys takes the label of the higher key. For example, 20000 lies
        // above 10359 and below 36199, so it returns the Band 33 label.
        Map.Entry<Integer, String> entry = earfcnRanges.ceilingEntry(earfcn);
        if (entry != null) {
            return entry.getValue();
        } else {
            return "Unknown";
        }
    }

    /**
     * The same ceiling rule applies, each key the top NR-ARFCN of its band's downlink: 630000
     * gives "5G n78 (3500 MHz)", and values above 733333 give "Unknown".
     */
    public static String getNrBand(int nrarfcn) {
        // Keys are inserted unsorted. Sorted, they run 160600 (n28), 164200 (n20), 178800 (n5),
        // 192000 (n8), 376000 (n3), 398000 (n2), 404000 (n70), 434000 (n1), 440000 (n66), 538000
        // (n7), 653333 (n78), 733333 (n79).
        TreeMap<Integer, String> nrArfcnRanges = new TreeMap<>();
        nrArfcnRanges.put(434000, "5G n1 (2100 MHz)");
        nrArfcnRanges.put(398000, "5G n2 (1900 MHz)");
        nrArfcnRanges.put(376000, "5G n3 (1800 MHz)");
        nrArfcnRanges.put(178800, "5G n5 (850 MHz)");
        nrArfcnRanges.put(538000, "5G n7 (2600 MHz)");
        nrArfcnRanges.put(192000, "5G n8 (900 MHz)");
        nrArfcnRanges.put(164200, "5G n20 (800 MHz)");
        nrArfcnRanges.put(160600, "5G n28 (700 MHz)");
        nrArfcnRanges.put(440000, "5G n66 (1700 MHz)");
        nrArfcnRanges.put(404000, "5G n70 (1700 MHz)");
        nrArfcnRanges.put(653333, "5G n78 (3500 MHz)");
        nrArfcnRanges.put(733333, "5G n79 (4700 MHz)");

        // For example, 170000 is above 164200 and at most 178800, so it returns n5. A value of
        // 160600 or lower returns n28.
        Map.Entry<Integer, String> entry = nrArfcnRanges.ceilingEntry(nrarfcn);
        if (entry != null) {
            return entry.getValue();
        } else {
            return "Unknown";
        }
    }

    /**
     * TreeMap orders keys by value, not by insertion order, so the lookup runs over 1738, 3088,
     * 4458, 9938, 10838. For example, 10700 gives Band 1 and 9000 gives Band 2.
     */
    public static String getUmtsBand(int uarfcn) {
        TreeMap<Integer, String> uarfcnRanges = new TreeMap<>();
        uarfcnRanges.put(10838, "WCDMA Band 1 (2100 MHz)");
        uarfcnRanges.put(9938, "WCDMA Band 2 (1900 MHz)");
        uarfcnRanges.put(1738, "WCDMA Band 4 (1700 MHz)");
        uarfcnRanges.put(4458, "WCDMA Band 5 (850 MHz)");
        uarfcnRanges.put(3088, "WCDMA Band 8 (900 MHz)");

        // Any value up to 1738, including negatives, returns the Band 4 label.
        Map.Entry<Integer, String> entry = uarfcnRanges.ceilingEntry(uarfcn);
        if (entry != null) {
            return entry.getValue();
        } else {
            return "Unknown";
        }
    }

    public static String toHex(int integer) {
        // Negative ints give their two's-complement form as eight hex digits, so -1 becomes
        // "ffffffff".
        return Integer.toHexString(integer);
    }

    public static int parseHex(String hex) {
        // Throws NumberFormatException on empty or non-hex input, and on values above
        // Integer.MAX_VALUE such as "ffffffff".
        return Integer.parseInt(hex, 16);
    }

    // Initialize the Handler
    public final void initHandler() {
        // Initialize the Handler and Runnable
        updateHandler = new Handler();
        // The no-argument Handler created above binds to the calling thread's Looper. Service
        // lifecycle callbacks run on the main thread, so the loop runs there too.
        updateRunnable = new Runnable() {
            @Override
            public void run() {
                // Update the cell info
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()); // Format for hours:minutes:seconds
                String currentTime = sdf.format(new Date()); // Get the current time
                Logger.tag("initHandler").debug("SERVICE RUN UPDATE %s", currentTime);
                // On Q and later the runnable polls every 3000 ms by reposting itself while
                // updateHandler is non-null. Below Q it registers the signal listener once and
                // does not reschedule, so later updates come from signal changes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    requestCellInfoUpdate();
                    // onDestroy sets updateHandler to null, which ends the loop even when this run
                    // was already executing.
                    if (updateHandler != null) {
                        updateHandler.postDelayed(this, 3000);
                    }
                } else {
                    listenSignalStrength();
                }
            }
        };
    }

    // Helper methods
    public boolean isLocationEnabled() {
        // Either GPS or network location is enough. With both off, updateCellInfo does nothing.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public boolean isServiceRunning(String serviceClassName) {
        // Compares full class names of running services. Since Android O, getRunningServices
        // returns only the caller's own services, so only a service of this app can match.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClassName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    // NOTIFICATION SWIPE
    public static class NotificationDismissedReceiver extends BroadcastReceiver {
        /**
         * Static so the system can create it from the delete PendingIntent without a service
         * instance. It relays the event as a local broadcast, which reaches
         * notificationDismissedReceiver only while the service is registered.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Send a local broadcast about the dismissal
            Intent localIntent = new Intent("com.galdavio.NOTIFICATION_DISMISSED");
            LocalBroadcaster.getInstance(context).sendBroadcast(localIntent);
            Logger.tag("CELL_SERVICE").debug("Notification was swiped away");

        }
    }
}
