/*
 * Pager adapter over a fixed set of pre-built fragments. Each fragment is paired with its tab
 * title by index in two parallel lists that addFragment appends to together.
 */
package app.coupon;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class CouponPagerAdapter extends FragmentStatePagerAdapter {
  
  private final List<Fragment> fragments;
  private final List<String>   titles;
  
  public CouponPagerAdapter(FragmentManager fm) {
    super(fm);
    this.fragments = new ArrayList<>();
    this.titles = new ArrayList<>();
  }
  
  @Override
  public int getCount() {
    return fragments.size();
  }
  
  @Override
  public CharSequence getPageTitle(int position) {
    return titles.get(position);
  }
  
  /**
   * Call before the adapter is given to a ViewPager; this method does not notify the pager that
   * the count changed.
   */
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
    // Returns the stored instance rather than creating one; a position outside the list throws.
    return this.fragments.get(position);
  }
}
