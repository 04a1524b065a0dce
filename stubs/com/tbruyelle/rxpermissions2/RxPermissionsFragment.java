// Part of the RxPermissions stand-in (not served): a headless fragment that requests permissions and tells
// the waiting listener whether all were granted.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

public class RxPermissionsFragment extends Fragment {

    interface Listener {
        void onResult(boolean granted);
    }

    private static final String TAG = "com.tbruyelle.rxpermissions2.RxPermissionsFragment";

    /**
     * Lost when the activity is recreated, since this fragment is not retained, unlike
     * RxPermissions' own; a result that comes after recreation finds no listener and is dropped.
     */
    private final Map<Integer, Listener> listeners = new HashMap<>();
    private int nextRequestCode = 1;

    static RxPermissionsFragment of(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    void request(String[] permissions, Listener listener) {
        int requestCode = nextRequestCode++;
        listeners.put(requestCode, listener);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Listener listener = listeners.remove(requestCode);
        if (listener == null) {
            return;
        }
        // An empty result means the request was interrupted: nothing was granted.
        boolean granted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            granted &= grantResult == PackageManager.PERMISSION_GRANTED;
        }
        listener.onResult(granted);
    }
}
