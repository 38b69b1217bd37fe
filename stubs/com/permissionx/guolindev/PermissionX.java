// Stand-in for PermissionX (com.permissionx.guolindev), its classes folded into this one: asks
// Android for runtime permissions through a headless platform Fragment added to the activity's
// getFragmentManager() (results arrive in its onRequestPermissionsResult; it is removed when the
// request ends). Denied permissions go to the explain callback (onExplainRequestReason) while
// Android would still show its dialog, else to the forward-to-settings callback
// (onForwardToSettings); the callbacks' dialog asks again / opens the app's settings on the
// positive button and ends on the negative one. The request callback gets all-granted and the
// granted and denied lists.
package com.permissionx.guolindev;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class PermissionX {

    public static PermissionMediator init(Activity activity) {
        return new PermissionMediator(activity);
    }

    public static class PermissionMediator {
        private final Activity activity;

        PermissionMediator(Activity activity) {
            this.activity = activity;
        }

        /**
         * Every name is asked as an ordinary runtime permission, unlike PermissionX, which handles
         * special permissions such as SYSTEM_ALERT_WINDOW or background location through their own
         * flows.
         */
        public PermissionBuilder permissions(String... permissions) {
            return new PermissionBuilder(activity, Arrays.asList(permissions));
        }
    }

    public interface ExplainReasonCallbackWithBeforeParam {
        void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest);
    }

    public interface ForwardToSettingsCallback {
        void onForwardToSettings(ForwardScope scope, List<String> deniedList);
    }

    public interface RequestCallback {
        void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList);
    }

    /** The dialog a callback shows. */
    static class Scope {
        private final PermissionBuilder builder;
        private final boolean forward;
        boolean shown;

        Scope(PermissionBuilder builder, boolean forward) {
            this.builder = builder;
            this.forward = forward;
        }

        void showDialog(List<String> permissions, String message, String positiveText, String negativeText) {
            shown = true;
            List<String> list = new ArrayList<>(permissions);
            // The dialog shows only the message and buttons; PermissionX's default dialog also
            // lists the permissions it asks for.
            AlertDialog.Builder dialog = new AlertDialog.Builder(builder.activity)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(positiveText, (d, w) -> {
                        if (forward) builder.openSettings();
                        else builder.ask(list);
                    });
            if (negativeText != null) dialog.setNegativeButton(negativeText, (d, w) -> builder.finish());
            dialog.show();
        }
    }

    public static class ExplainScope extends Scope {
        ExplainScope(PermissionBuilder builder) {
            super(builder, false);
        }

        public void showRequestReasonDialog(List<String> permissions, String message, String positiveText, String negativeText) {
            showDialog(permissions, message, positiveText, negativeText);
        }
    }

    public static class ForwardScope extends Scope {
        ForwardScope(PermissionBuilder builder) {
            super(builder, true);
        }

        public void showForwardToSettingsDialog(List<String> permissions, String message, String positiveText, String negativeText) {
            showDialog(permissions, message, positiveText, negativeText);
        }
    }

    public static class PermissionBuilder {
        private static final int REQUEST_CODE = 1;

        final Activity activity;
        private final List<String> permissions;
        /** Android's last answers, by permission; the rest are read with checkSelfPermission. */
        private final Map<String, Boolean> answers = new HashMap<>();
        private boolean explainFirst;
        private ExplainReasonCallbackWithBeforeParam explainCallback;
        private ForwardToSettingsCallback forwardCallback;
        private RequestCallback requestCallback;
        private InvisibleFragment fragment;

        PermissionBuilder(Activity activity, List<String> permissions) {
            this.activity = activity;
            this.permissions = permissions;
        }

        public PermissionBuilder explainReasonBeforeRequest() {
            explainFirst = true;
            return this;
        }

        public PermissionBuilder onExplainRequestReason(ExplainReasonCallbackWithBeforeParam callback) {
            explainCallback = callback;
            return this;
        }

        public PermissionBuilder onForwardToSettings(ForwardToSettingsCallback callback) {
            forwardCallback = callback;
            return this;
        }

        public void request(RequestCallback callback) {
            requestCallback = callback;
            List<String> missing = denied();
            if (missing.isEmpty()) {
                finish();
            } else if (explainFirst && explainCallback != null) {
                ExplainScope scope = new ExplainScope(this);
                explainCallback.onExplainReason(scope, missing, true);
                if (!scope.shown) ask(missing);
            } else {
                ask(missing);
            }
        }

        private boolean granted(String permission) {
            Boolean answer = answers.get(permission);
            return answer != null ? answer : activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }

        private List<String> denied() {
            List<String> list = new ArrayList<>();
            for (String p : permissions) if (!granted(p)) list.add(p);
            return list;
        }

        /**
         * Runs the action on the headless fragment: at once when it is attached, else once it is
         * (it is added with an ordinary commit, as callers may be inside a fragment transaction).
         */
        private void withFragment(Consumer<InvisibleFragment> action) {
            if (fragment != null && fragment.isAdded()) {
                action.accept(fragment);
                return;
            }
            if (fragment == null) {
                fragment = new InvisibleFragment();
                fragment.builder = this;
                activity.getFragmentManager().beginTransaction()
                        .add(fragment, "permissionx:" + System.identityHashCode(this))
                        .commitAllowingStateLoss();
            }
            fragment.pending = action;
        }

        /** Asks Android for these permissions. */
        void ask(List<String> list) {
            String[] names = list.toArray(new String[0]);
            withFragment(f -> f.requestPermissions(names, REQUEST_CODE));
        }

        /** Opens the app's system settings page; the result is read on return. */
        void openSettings() {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            answers.clear();
            withFragment(f -> f.startActivityForResult(intent, REQUEST_CODE));
        }

        void onResult(String[] names, int[] results) {
            for (int i = 0; i < names.length && i < results.length; i++) {
                answers.put(names[i], results[i] == PackageManager.PERMISSION_GRANTED);
            }
            // A cancelled request answers nothing: the current state counts.
            List<String> refused = denied();
            if (refused.isEmpty()) {
                finish();
                return;
            }
            List<String> explainable = new ArrayList<>(), forwarded = new ArrayList<>();
            for (String p : refused) {
                if (activity.shouldShowRequestPermissionRationale(p)) explainable.add(p);
                else forwarded.add(p);
            }
            Scope scope = null;
            if (!explainable.isEmpty() && explainCallback != null) {
                ExplainScope explainScope = new ExplainScope(this);
                scope = explainScope;
                explainCallback.onExplainReason(explainScope, explainable, false);
            } else if (!forwarded.isEmpty() && forwardCallback != null) {
                ForwardScope forwardScope = new ForwardScope(this);
                scope = forwardScope;
                forwardCallback.onForwardToSettings(forwardScope, forwarded);
            }
            if (scope == null || !scope.shown) finish();
        }

        /** Reports the granted and denied lists and removes the headless fragment. */
        void finish() {
            if (fragment != null) {
                if (!activity.isDestroyed()) {
                    activity.getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
                fragment = null;
            }
            List<String> grantedList = new ArrayList<>(), deniedList = new ArrayList<>();
            for (String p : permissions) (granted(p) ? grantedList : deniedList).add(p);
            if (requestCallback != null) requestCallback.onResult(deniedList.isEmpty(), grantedList, deniedList);
        }
    }

    /** The headless fragment that receives the results. */
    public static class InvisibleFragment extends Fragment {
        PermissionBuilder builder;
        Consumer<InvisibleFragment> pending;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (pending != null) {
                Consumer<InvisibleFragment> action = pending;
                pending = null;
                action.accept(this);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (builder != null) builder.onResult(permissions, grantResults);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (builder != null) builder.finish();
        }
    }
}
