/*
 * One tab of the bottom bar. It inflates view_item_bottom_bar into itself, shows an icon and a
 * title, and keeps its position and TabType so the bar can read them back. The badge and the
 * selected look of icon and title change later through setBadge and setSelectedTab.
 */
package vn.com.cyretro.fiveshop.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.enums.TabType;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class BottomTabItem extends LinearLayout {
    private TextView titleView;
    private TextView badgeView;
    private ImageView icon;
    private TabType tabType;
    private int position;

    public BottomTabItem(Context context, int position, TabType tabType, String title, Drawable icon) {
        super(context);
        // initView runs before tabType and position are stored. If inflation fails, the exception
        // goes to AppUtils.handleException and the child view fields stay null.
        initView(context, title, icon);
        this.tabType = tabType;
        this.position = position;
    }

    private void initView(Context context, String title, Drawable img) {
        try {
            View linearLayout = inflate(context, R.layout.view_item_bottom_bar, this);
            icon = linearLayout.findViewById(R.id.imgIcon);

            badgeView = linearLayout.findViewById(R.id.tvBadge);
            titleView = linearLayout.findViewById(R.id.tvContent);

            // The drawable becomes the icon's background, not its image source.
            icon.setBackground(img);
            titleView.setText(title);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }

    }

    public int getTabPosition() {
        return position;
    }

    public TabType getTabType() {
        return tabType;
    }

    public void setBadge(int num) {
        try {
            if (badgeView != null) {
                // A count of zero or below hides the badge with GONE, so it takes no space. A
                // count of 3 shows the text "3".
                if (num > 0) {
                    badgeView.setText(num + "");
                    badgeView.setVisibility(VISIBLE);
                } else {
                    badgeView.setVisibility(GONE);
                }
                // Measures the badge again after its text or visibility has changed.
                badgeView.requestLayout();
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * Sets the same selected state on both title and icon, so their state-dependent appearance
     * changes together. A null child view ends in the exception handler.
     */
    public void setSelectedTab(boolean isSelected) {
        try {
            if (isSelected){
                titleView.setSelected(true);
                icon.setSelected(true);
            }else {
                titleView.setSelected(false);
                icon.setSelected(false);
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }

    }

}
