// Stand-in for RxPermissions (com.tbruyelle.rxpermissions3), which no registry serves. Written from the
// app's calls only. It emits through RxJava 2, the RxJava the project already has (the app only
// subscribes with a lambda, which either RxJava takes).
package com.tbruyelle.rxpermissions3;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Makes the system permission request for RxPermissions and passes the answers back. */
public class RxPermissionsFragment extends Fragment {
    interface ResultCallback {
        void onResults(List<Permission> results);
    }

    private String[] pending;
    private ResultCallback callback;

    private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

    void request(String[] permissions, ResultCallback callback) {
        // Unlike RxPermissions, a new request here replaces one still waiting, whose subscriber
        // then gets no answer.
        this.pending = permissions;
        this.callback = callback;
        launcher.launch(permissions);
    }

    private void onResult(Map<String, Boolean> grants) {
        if (callback == null) return;
        List<Permission> results = new ArrayList<>();
        for (String name : pending) {
            boolean granted = Boolean.TRUE.equals(grants.get(name));
            results.add(new Permission(name, granted, !granted && shouldShowRequestPermissionRationale(name)));
        }
        ResultCallback done = callback;
        callback = null;
        done.onResults(results);
    }
}
