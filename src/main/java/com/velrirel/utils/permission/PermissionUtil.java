/*
 * Checks each requested permission and answers granted at once when none is missing. Otherwise it
 * adds a headless RequestFragment that asks for the missing ones when it starts. On the answer the
 * fragment removes itself and calls onDenied if any result is not granted, onGranted otherwise.
 */
package com.velrirel.utils.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/**
 * Asks Android once for the permissions not yet granted. A headless fragment hears the system's
 * answer, so the calling activity needs no change.
 */
public class PermissionUtil {

    protected static Activity ctx;

    private static final String TAG = "PermissionUtil";
    private static final int REQUEST_CODE = 1001;

    protected static void requestPermissionOneTime(Activity activity, ArrayList<String> permissions,
                                                   TopPermisionRequestListener listener) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // checkSelfPermission on Activity exists from API 23.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.listener = listener;
        // commitAllowingStateLoss lets the fragment be added even after the activity has saved its
        // state.
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        private String[] permissions;
        private TopPermisionRequestListener listener;

        @Override
        public void onStart() {
            super.onStart();
            if (permissions != null) {
                requestPermissions(permissions, REQUEST_CODE);
                // Cleared after asking so a later onStart does not request again.
                permissions = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Removed before the listener runs, so each request leaves no fragment behind.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // An empty results array, which Android delivers when the request is interrupted,
            // falls through to onGranted.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    listener.onDenied();
                    return;
                }
            }
            listener.onGranted();
        }
    }
}
