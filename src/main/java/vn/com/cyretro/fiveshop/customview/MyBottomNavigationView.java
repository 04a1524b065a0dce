/*
 * Bottom navigation bar that inflates view_bottom_bar and adds BottomTabItem children to its
 * lnMain container. Each tab gets its order of addition as its position. The bar listens for
 * clicks on each tab and keeps selectedPosition. It calls one listener when a new tab is chosen
 * and another when the current tab is tapped again, then refreshes every tab's selected state.
 * setSelectedTab changes the selection without calling either listener.
 */
package vn.com.cyretro.fiveshop.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import app.enums.TabType;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class MyBottomNavigationView extends LinearLayout implements View.OnClickListener {
    /**
     * Starts at 0, so tapping the first tab before any setSelectedTab call counts as a
     * reselection.
     */
    private int selectedPosition;
    private Context context;
    /**
     * Collects the tabs as they are added. Its size gives the next tab's position.
     */
    private ArrayList<BottomTabItem> tabs;

    private LinearLayout tabContainer;

    private OnItemSelectedListener itemSelectedListener;
    private OnItemReselectedListener itemReselectedListener;

    public MyBottomNavigationView(Context context) {
        super(context);
        initView(context);
    }

    public MyBottomNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyBottomNavigationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context ctx) {
        try {
            context = ctx;
            // Inflating with this view as root attaches the layout here and returns this view,
            // which is why the cast works. lnMain is looked up inside it.
            LinearLayout linearLayout = (LinearLayout) inflate(ctx, R.layout.view_bottom_bar, this);

            tabContainer = linearLayout.findViewById(R.id.lnMain);

            tabs = new ArrayList<>();
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * Marks only the child at index as selected and clears all others. An index outside 0 to
     * count-1 clears every tab.
     */
    private void updateSelection(int index) {
        try {
            for (int i = 0; i < tabContainer.getChildCount(); i++) {

                if (index == i) {
                    ((BottomTabItem) tabContainer.getChildAt(i)).setSelectedTab(true);
                } else {
                    ((BottomTabItem) tabContainer.getChildAt(i)).setSelectedTab(false);
                }
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * Returns the TabType of the child at pos. It returns null when pos is out of range, or when
     * that child is not a BottomTabItem and the cast fails.
     */
    public TabType getTabTypeAt(int pos) {
        try {
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                if (pos == i) {
                    return ((BottomTabItem) tabContainer.getChildAt(i)).getTabType();
                }
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
        return null;
    }

    public void addTab(TabType tabType, String title, Drawable icon) {
        try {
            // The position is the number of tabs added so far, so the first tab gets 0 and the
            // second gets 1. This matches the child index as long as tabContainer holds nothing
            // else.
            BottomTabItem tabLayout = new BottomTabItem(context, tabs.size(), tabType, title, icon);
            // Every tab gets the same layout weight of 1.
            tabLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));

            tabs.add(tabLayout);

            // add click listener
            tabLayout.setOnClickListener(this);
            tabContainer.addView(tabLayout);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            AppUtils.handleViewClick(v);
            // The cast relies on this listener being set, within this class, only on BottomTabItem
            // views in addTab.
            BottomTabItem tabLayout = (BottomTabItem) v;
            // Example: with tab 2 selected, tapping tab 2 calls the reselected listener with its
            // TabType. Tapping tab 0 instead sets selectedPosition to 0 and calls the selected
            // listener with position 0. The two listeners receive different kinds of value.
            if (tabLayout.getTabPosition() == selectedPosition) {
                if (itemReselectedListener != null) {
                    itemReselectedListener.onItemReselected(tabLayout.getTabType());
                }

            } else {
                selectedPosition = tabLayout.getTabPosition();

                if (itemSelectedListener != null) {
                    // The boolean returned by onItemSelected is not read.
                    itemSelectedListener.onItemSelected(tabLayout.getTabPosition());
                }

            }
            // Runs on reselection too, applying the same highlight again.
            updateSelection(selectedPosition);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    public void setItemReselectedListener(OnItemReselectedListener itemReselectedListener) {
        this.itemReselectedListener = itemReselectedListener;
    }

    public void setItemSelectedListener(OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    /**
     * Stores pos without any range check. Later taps are compared against it to tell a reselection
     * from a new selection.
     */
    public void setSelectedTab(int pos) {
        try {
            selectedPosition = pos;
            for (int i = 0; i < tabContainer.getChildCount(); i++) {

                if (pos == i) {
                    ((BottomTabItem) tabContainer.getChildAt(i)).setSelectedTab(true);
                } else {
                    ((BottomTabItem) tabContainer.getChildAt(i)).setSelectedTab(false);
                }
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    public interface OnItemSelectedListener {
        boolean onItemSelected(int position);
    }

    public interface OnItemReselectedListener {
        void onItemReselected(TabType tabType);
    }
}
