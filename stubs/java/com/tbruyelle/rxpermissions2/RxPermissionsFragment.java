/*
 * STAND-IN for RxPermissions (com.tbruyelle.rxpermissions2), which no registry here serves. Only the
 * members that the app calls, working through the Android permission calls: checks with
 * ContextCompat.checkSelfPermission, requests through a headless fragment as the real library does.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/** Headless fragment that asks the system for permissions and hands back the answers. */
public class RxPermissionsFragment extends Fragment {
    private static final int PERMISSIONS_REQUEST_CODE = 42;

    interface ResultListener {
        void onResult(List<Permission> results);
    }

    private ResultListener pending;
    private String[] requested;

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    @SuppressWarnings("deprecation")
    void request(String[] permissions, ResultListener listener) {
        pending = listener;
        requested = permissions;
        requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST_CODE || pending == null) {
            return;
        }
        ResultListener listener = pending;
        pending = null;
        List<Permission> results = new ArrayList<>();
        // A cancelled request answers with empty arrays: every permission asked for counts as refused.
        for (String permission : requested) {
            boolean granted = false;
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (permission.equals(permissions[i])) {
                    granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                }
            }
            results.add(new Permission(permission, granted, shouldShowRequestPermissionRationale(permission)));
        }
        listener.onResult(results);
    }
}
