/*
 * Handles broadcasts whose "appNotify" extra picks an action: "enable_ads" relaunches MainActivity
 * in a fresh task and resets stored consent, while "update_app" opens the app's store page.
 */
package com.galdavio.forcelte;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public class NotifyReciver extends BroadcastReceiver {
    ConsentInformation consentInformation;

    @Override
    public void onReceive(Context context, Intent intent) {
        String notifyAction = intent.getStringExtra("appNotify");

        if(notifyAction.equals("enable_ads")){
            Intent openApp = new Intent(context.getApplicationContext(),MainActivity.class);
            // NEW_TASK is required to start an activity from a receiver's context, and CLEAR_TASK
            // with it discards the existing task.
            openApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(openApp);
            consentInformation = UserMessagingPlatform.getConsentInformation(context);
            // Clearing stored consent lets the consent form be requested again.
            consentInformation.reset();
        } else if(notifyAction.equals("update_app")){
            Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.galdavio.forcelte&hl=en&gl=US"));
            playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(playStoreIntent);
        } 
    }
}
