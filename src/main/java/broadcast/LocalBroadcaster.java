/*
 * Keeps receivers and their filters in two index-aligned lists, guarded by the instance lock.
 * sendBroadcast checks every filter against the intent and posts each matching receiver's
 * onReceive to the main looper, so delivery happens later, even when the sender is on the main
 * thread. A single lazily created instance holds the application context.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * In-process broadcasts: an intent reaches the receivers registered here whose filter matches it,
 * on the main thread, and never leaves the app.
 */
public class LocalBroadcaster {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static LocalBroadcaster instance;

    private final Context context;
    /**
     * Bound to the main looper, so onReceive always runs on the main thread, whichever thread sent
     * the intent.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BroadcastReceiver> receivers = new ArrayList<>();
    /**
     * filters.get(i) belongs to receivers.get(i); every add and remove must touch both lists at
     * the same index.
     */
    private final List<IntentFilter> filters = new ArrayList<>();

    private LocalBroadcaster(Context context) {
        this.context = context;
    }

    public static synchronized LocalBroadcaster getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the long-lived singleton does not hold on
            // to the activity that called first.
            instance = new LocalBroadcaster(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Registering the same receiver twice adds two entries, so a matching intent then reaches it
     * twice.
     */
    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.add(receiver);
        filters.add(filter);
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        int index;
        // Loops until indexOf finds nothing, which drops every registration of the receiver.
        // Removing the same index from both lists keeps them aligned.
        while ((index = receivers.indexOf(receiver)) >= 0) {
            receivers.remove(index);
            filters.remove(index);
        }
    }

    public synchronized void sendBroadcast(Intent intent) {
        for (int i = 0; i < receivers.size(); i++) {
            IntentFilter filter = filters.get(i);
            // IntentFilter.match returns a negative code when the intent does not match and a
            // non-negative one when it does. The last argument is only a tag for logging.
            if (filter.match(intent.getAction(), intent.getType(), intent.getScheme(), intent.getData(),
                    intent.getCategories(), "LocalBroadcaster") >= 0) {
                BroadcastReceiver receiver = receivers.get(i);
                // Posting instead of calling directly runs onReceive after this loop, outside the
                // lock. The context passed is the application context.
                handler.post(() -> receiver.onReceive(context, intent));
            }
        }
    }
}
