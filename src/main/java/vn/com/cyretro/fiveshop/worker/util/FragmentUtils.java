/*
 * Fragment navigation helpers: one clears a parent fragment's child back stack, the other asks
 * MainActivity to show a NestedResultFragment. Both catch any exception, log it through AppUtils,
 * and signal failure by a return code or by AppUtils.handleNavigationError.
 */
package vn.com.cyretro.fiveshop.worker.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import vn.com.cyretro.fiveshop.base.NestedResultFragment;
import vn.com.cyretro.fiveshop.view.main.MainActivity;

public class FragmentUtils {

    /**
     * Returns -1 for a null parent or on failure, 0 when the child stack is empty and nothing is
     * popped, otherwise the entry count before popping; with 3 entries, all 3 are popped and 3 is
     * returned.
     */
    public static int popChildFragment(Fragment parentFragment){
        if(parentFragment == null) return -1;
        try{
            FragmentManager fragmentManager = parentFragment.getChildFragmentManager();
            int stackCount = fragmentManager.getBackStackEntryCount();
            if(stackCount <= 0) return stackCount;
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry; the pop is queued, so
            // the count is read beforehand.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return stackCount;
        }catch (Exception e){
            AppUtils.handleException(e);
            return -1;
        }
    }

    public static void navigateMainActivity(Activity activity,
                                            NestedResultFragment fragment,
                                            boolean isPopBackStack, boolean isClearTabs){
        try{
            if(activity instanceof MainActivity){
                MainActivity mainActivity = ((MainActivity)activity);
                if(isClearTabs){
                    // The current tab is refreshed before the new screen is shown.
                    mainActivity.refreshCurrentTab();
                }
                mainActivity.showScreen(fragment, isPopBackStack);
                mainActivity.onWindowFocusChanged(true);
            } else {
                // Any other activity type cannot host the screen, so only the navigation error is
                // reported.
                AppUtils.handleNavigationError();
            }
        }catch (Exception e){
            AppUtils.handleNavigationError();
            AppUtils.handleException(e);
        }

    }
}
