// Part of the RxActivityResult stand-in (not served): a headless fragment that starts intents for result
// and hands each result to the listener waiting for it.
package rx_activity_result2;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

public class HolderFragment extends Fragment {

    interface Listener {
        void onResult(int resultCode, Intent data);
    }

    private static final String TAG = "rx_activity_result2.HolderFragment";

    private final Map<Integer, Listener> listeners = new HashMap<>();
    private int nextRequestCode = 1;

    static HolderFragment of(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        HolderFragment fragment = (HolderFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new HolderFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    void start(Intent intent, Listener listener) {
        int requestCode = nextRequestCode++;
        listeners.put(requestCode, listener);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Listener listener = listeners.remove(requestCode);
        if (listener != null) {
            listener.onResult(resultCode, data);
        }
    }
}
