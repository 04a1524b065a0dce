/*
 * Pager adapter backed by two parallel lists filled by addTab, so the page count, each page's
 * fragment and its title share one index.
 */
package vn.com.cyretro.fiveshop.view.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Both lists grow only together in addTab, which keeps getPageTitle in range for every
     * position getCount reports.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fragMgr) {
        super(fragMgr);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public void addTab(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance added by addTab. FragmentPagerAdapter calls this only when the
        // manager holds no fragment for that position yet.
        return fragments.get(position);
    }
}
