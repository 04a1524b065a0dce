/*
 * Pager adapter backed by two parallel lists, where the fragment and the title at one index form
 * one page. addFragment appends to both lists, so add order is tab order. getItem returns the
 * stored instances instead of creating new ones. Every page has to be added before the adapter is
 * set on a ViewPager.
 */
package vn.com.cyretro.fiveshop.view.member.membercarddetail;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class MemberCardPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public MemberCardPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        try {
            fragments.add(fragment);
            titles.add(title);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
