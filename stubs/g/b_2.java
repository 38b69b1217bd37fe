// Stand-in for androidx.appcompat.app.AppCompatActivity (renamed g.b_2): a FragmentActivity that
// follows the default night mode (g.e_2) and registers activity-result launchers (N). The only
// contract used, RequestPermission (e.c_2), asks Android through Activity.requestPermissions; the
// answer comes back in onRequestPermissionsResult and goes to the launcher's callback.
package g;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.c_2;
import androidx.fragment.app.FragmentActivity;

public class b_2 extends FragmentActivity {
    // Request codes of registered launchers; kept clear of small codes the app may use itself.
    private static final int FIRST_REQUEST_CODE = 0x7100;

    private final SparseArray<Registration> registrations = new SparseArray<>();

    private static final class Registration {
        final e.c_2 contract;
        final ActivityResultCallback<Boolean> callback;

        Registration(e.c_2 contract, ActivityResultCallback<Boolean> callback) {
            this.contract = contract;
            this.callback = callback;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        e_2.attach(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        e_2.detach(this);
        super.onDestroy();
    }

    /** registerForActivityResult(RequestPermission, callback): launching asks for the permission. */
    public c_2<String> N(e.c_2 contract, ActivityResultCallback<Boolean> callback) {
        final int requestCode = FIRST_REQUEST_CODE + registrations.size();
        registrations.put(requestCode, new Registration(contract, callback));
        return new c_2<String>() {
            @Override
            public void a(String permission) {
                contract.launch(b_2.this, permission, requestCode);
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
