/*
 * Fragment base that passes each activity result down to its child fragments. It also keeps a
 * public visibleToUser flag, set through setVisibleToUser or by assigning it directly.
 */
package vn.com.cyretro.fiveshop.base;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public abstract class NestedResultFragment extends Fragment {
    public boolean visibleToUser ;

    public void setVisibleToUser(boolean visibleToUser) {
        this.visibleToUser = visibleToUser;
    }

    /**
     * Forwards the result to every attached child fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            FragmentManager fm = this.getChildFragmentManager();
            if (fm != null) {
                List<Fragment> fragments = fm.getFragments();
                // A null or empty child list means there is no child to notify, so the loop is
                // skipped.
                if (fragments != null && fragments.size() != 0) {
                    for (Fragment fra : fragments) {
                        // Children that are detached or being removed are skipped, so a result
                        // never reaches a fragment that is leaving.
                        if (fra != null && !fra.isDetached() && !fra.isRemoving()) {
                            fra.onActivityResult(requestCode, resultCode, data);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // A failure while walking the children is logged through the shared handler instead of
            // being rethrown.
            AppUtils.handleException(ex);
        }
    }
}
