package vn.com.cyretro.fiveshop.base;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Method;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

/**
 * Fragment cha hiện thị các fragment khác theo từng tab
 */

public class TabFragment extends BaseFragment {

    /**
     * Child shown in this tab. It is created only through fragmentClass.newInstance() when the tab
     * becomes visible.
     */
    private Fragment fragment;
    private Class<?> fragmentClass;
    /**
     * Set once the child has been put into tab_fragment_container. It stops the child being
     * replaced a second time.
     */
    private boolean attached = false;

    /**
     * cls must have a public static no-argument newInstance() returning a Fragment.
     * setUserVisibleHint calls it by reflection, and any other class fails there and is only
     * logged and reported.
     */
    public static TabFragment create(Class<?> cls){
        TabFragment tabFragment = new TabFragment();
        tabFragment.fragmentClass = cls;
        return tabFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View v) {
        try {
            // Attaches a child that setUserVisibleHint created while this fragment was not yet
            // added.
            if (isAdded() && fragment != null && !attached) {

                // show fragment start đầu tiên
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.tab_fragment_container, fragment);
                transaction.commit();
                attached = true;
            }

        } catch (Exception ex) {
            AppUtils.logException(ex);
            AppUtils.reportError();
        }
    }

    @Override
    public void onResume() {
        try {
            // hiện thị lần đầu tiên bố mẹ sẽ kích hoạt user visible hint rồi mới gọi đến on resume, nên cần xử lý vụ này
            if (attached && fragment == null) {
                AppUtils.reportError();
            } else if (isAdded() && fragment != null && !attached) {

                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.tab_fragment_container, fragment);
                transaction.commit();
                attached = true;
            }

        } catch (Exception ex) {
            AppUtils.logException(ex);
            AppUtils.reportError();
        }
        // The parent onResume runs after the child is attached, even when attaching fails.
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            try {
                // A new child is built on each visible hint until one is attached. If newInstance
                // returns null, nothing changes.
                if (!attached || fragment == null) {
                    Fragment newFragment = null;
                    Method method = fragmentClass.getMethod("newInstance");
                    newFragment = (Fragment)method.invoke(null);
                    if (newFragment != null) {
                        fragment = newFragment;
                        // When not yet added, the child is kept and attached later by initView or
                        // onResume.
                        if (isAdded()) {
                            FragmentManager fragmentManager = getChildFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.tab_fragment_container, fragment);
                            transaction.commit();
                            attached = true;
                        }
                    }
                }

            } catch (Exception ex) {
                AppUtils.logException(ex);
                AppUtils.reportError();
            }
        }
    }

    /**
     * show fragment (hỗ trợ cho việc custom fragment back stack)
     * @param fragment
     */
    public void showFragment(final NestedResultFragment fragment){
        try{
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // xử lý tùy theo loại fragment cần hiển thị
            if(fragment instanceof TabFragment){ // là tab fragment
                transaction.replace(R.id.tab_fragment_container, fragment); // thay đổi fragment hiện tại (mỗi tab có 1 fragment)
                transaction.addToBackStack(null); // add vào back stack
            }
            else{ // không phải tab fragment

                // lấy ra fragment hiện tại
                Fragment currentFrag = fragmentManager.findFragmentById(R.id.tab_fragment_container);

                // ẩn fragment hiện tại đi
                if(currentFrag != null){
                    transaction.hide(currentFrag);
                }

                // add fragment cần show vào container của tab
                transaction.add(R.id.tab_fragment_container, fragment, fragment.getClass().getName());

                // add fragment vào back stack
                transaction.addToBackStack(fragment.getClass().getName());
            }
            transaction.commit();
        }
        catch(Exception ex){
            AppUtils.logException(ex);
            AppUtils.reportError();
        }
    }

    /**
     * lấy ra fragment hiện tại
     * @return
     */
    public NestedResultFragment getCurrentFragment(){
        try{
            // Returns null if the container is empty. Also returns null, after logging and
            // reporting, when it holds a fragment that is not a NestedResultFragment.
            return (NestedResultFragment) getChildFragmentManager().findFragmentById(R.id.tab_fragment_container);
        }
        catch (Exception ex){
            Log.e("5shop", "Fragment phải extends từ BaseFragment hoặc BaseMvvmFragment");
            AppUtils.reportError();
        }
        return null;
    }

    /**
     * remove fragment hiện tại khỏi backstack trong fragment này
     */
    public boolean popChildFragment() {
        try {
            // Pops only this tab's child back stack. If the pop throws, false is returned.
            return getChildFragmentManager().popBackStackImmediate();
        } catch (Exception ex) {
            AppUtils.reportError();
            AppUtils.logException(ex);
        }
        return false;
    }
}
