// Stand-in for androidx.appcompat.app.AppCompatActivity: a FragmentActivity that
// follows the default night mode (AppCompatDelegate) and registers activity-result launchers. The
// only contract used, RequestPermission, asks Android through Activity.requestPermissions; the
// answer comes back in onRequestPermissionsResult and goes to the launcher's callback.
package androidx.appcompat.app;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    // Request codes of registered launchers; kept clear of small codes the app may use itself.
    private static final int FIRST_REQUEST_CODE = 0x7100;

    private final SparseArray<Registration> registrations = new SparseArray<>();

    private static final class Registration {
        final ActivityResultContracts.RequestPermission contract;
        final ActivityResultCallback<Boolean> callback;

        Registration(ActivityResultContracts.RequestPermission contract, ActivityResultCallback<Boolean> callback) {
            this.contract = contract;
            this.callback = callback;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppCompatDelegate.attach(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        AppCompatDelegate.detach(this);
        super.onDestroy();
    }

    /** Launching asks for the permission. */
    public ActivityResultLauncher<String> registerForActivityResult(ActivityResultContracts.RequestPermission contract, ActivityResultCallback<Boolean> callback) {
        final int requestCode = FIRST_REQUEST_CODE + registrations.size();
        registrations.put(requestCode, new Registration(contract, callback));
        return new ActivityResultLauncher<String>() {
            @Override
            public void launch(String permission) {
                contract.launch(AppCompatActivity.this, permission, requestCode);
            }
        };
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Registration registration = registrations.get(requestCode);
        if (registration == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        registration.callback.onActivityResult(registration.contract.parseResult(grantResults));
    }
}
