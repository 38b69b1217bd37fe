package com.galdavio.forcelte;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.galdavio.forcelte.Utils.CellInfoService;

/**
 * Starts the cell service, handing on whether the SDK may run (extra "allow_sdk"), and closes.
 */
public class ServiceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent service = new Intent(this, CellInfoService.class)
                .putExtra("allow_sdk", getIntent().getBooleanExtra("allow_sdk", false));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(service);
        } else {
            startService(service);
        }
        finish();
    }
}
