/*
 * Profile list entry that inflates item_infor_tab_profile and fills an icon container, an icon and
 * a title from ItemTabProfile attributes. The container background is the
 * bg_image_item_tab_profile drawable tinted with the given colour. Only the two-argument
 * constructor inflates and binds the views; the one-argument one leaves them null.
 */
package vn.com.cyretro.fiveshop.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class CustomItemInforTabProfile extends ConstraintLayout {
    private ImageView itemIcon;
    private RelativeLayout itemContainer;
    private TextView titleView;

    public CustomItemInforTabProfile(Context context) {
        super(context);
    }

    public CustomItemInforTabProfile(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        try {
            bindViews(ViewGroup.inflate(context, R.layout.item_infor_tab_profile, this));
            // attribute indices within R.styleable.ItemTabProfile
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ItemTabProfile, 0, 0);

            // Without the matching attribute, the colour is transparent, the icon falls back to
            // the transparent colour resource, and the label is null.
            int backgroundColor = typedArray.getColor(R.styleable.ItemTabProfile_profileItemBackgroundColor, typedArray.getResources().getColor(android.R.color.transparent));
            int srcImage = typedArray.getResourceId(R.styleable.ItemTabProfile_profileItemSrc, android.R.color.transparent);
            String title = typedArray.getString(R.styleable.ItemTabProfile_profileItemLabel);
            typedArray.recycle();

            Drawable drawable = context.getResources().getDrawable(R.drawable.bg_image_item_tab_profile);
            // SRC mode paints the filter colour in place of the drawable's own colours before it
            // becomes the container background.
            drawable.setColorFilter(backgroundColor, PorterDuff.Mode.SRC);
            itemContainer.setBackground(drawable);
            itemIcon.setImageResource(srcImage);
            // A null label leaves the title empty.
            titleView.setText(title);
        }catch (Exception e){AppUtils.handleException(e);}
    }


    /**
     * Looks up the three children in the inflated layout. A missing id leaves a null field that
     * fails in the constructor and goes to the handler.
     */
    private void bindViews(View v) {
        try{
        itemContainer = v.findViewById(R.id.rlItemIconContainer);
        itemIcon = v.findViewById(R.id.ivItemIcon);
        titleView = v.findViewById(R.id.tv_title);
    }catch (Exception e){AppUtils.handleException(e);}
    }
}
