/*
 * Compound view that inflates custom_item_image, a DrawableCircleBackground behind an ImageView.
 * It sets both from CircleImageView attributes: circle colour, inner icon, width, height and icon
 * padding. After construction, setCircleBackground and setImageInside change the colour and the
 * icon. The one-argument constructor inflates nothing, so both child fields stay null and those
 * setters end in the exception handler.
 */
package vn.com.cyretro.fiveshop.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class CustomItemImage extends ConstraintLayout {
    private DrawableCircleBackground circleBackground;
    private ImageView icon;


    public CustomItemImage(Context context) {
        super(context);
    }

    public CustomItemImage(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        try {
            bindViews(ViewGroup.inflate(context, R.layout.custom_item_image, this));

            // attribute indices within R.styleable.CircleImageView
            TypedArray typedArray = context.getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.CircleImageView, 0, 0);
            // When an attribute is missing, the colour and the icon fall back to transparent, and
            // size and padding fall back to 0 pixels.
            int backgroundColor = typedArray.getColor(R.styleable.CircleImageView_circleColor, typedArray.getResources().getColor(android.R.color.transparent));
            int srcImage = typedArray.getResourceId(R.styleable.CircleImageView_innerIconSrc, android.R.color.transparent);
            int itemWidth = typedArray.getDimensionPixelSize(R.styleable.CircleImageView_circleWidth, 0);
            int itemHeight = typedArray.getDimensionPixelSize(R.styleable.CircleImageView_circleHeight, 0);
            int paddingIcon = typedArray.getDimensionPixelSize(R.styleable.CircleImageView_innerIconPadding, 0);
            // recycle comes only after all five values are read, because the TypedArray must not
            // be used after it.
            typedArray.recycle();

            circleBackground.setColor(backgroundColor);
            // Circle and icon get the same width and height, so the icon sits in the same box as
            // the circle.
            circleBackground.setLayoutParams(new ConstraintLayout.LayoutParams(itemWidth, itemHeight));

            icon.setImageResource(srcImage);
            // Equal padding on all four sides shrinks the image inside that shared box.
            icon.setPadding(paddingIcon, paddingIcon, paddingIcon, paddingIcon);
            icon.setLayoutParams(new ConstraintLayout.LayoutParams(itemWidth, itemHeight));
        }catch (Exception e){AppUtils.handleException(e);}
    }

    /**
     * Both lookups search the freshly inflated layout. A missing id leaves a null field, which
     * shows up later as an exception in a setter.
     */
    private void bindViews(View v) {
        try{
        circleBackground = v.findViewById(R.id.ct_bg);
        icon = v.findViewById(R.id.iv_icon_inside);
    }catch (Exception e){AppUtils.handleException(e);}
    }

    /**
     * Gives the circle a new Paint in the new colour and redraws it.
     */
    public void setCircleBackground(@ColorInt int backgroundColor) {
        try{
        circleBackground.setColor(backgroundColor);
    }catch (Exception e){AppUtils.handleException(e);}
}

/**
 * Replaces only the image. Padding and size from the attributes stay as they were.
 */
public void setImageInside(@DrawableRes int imageRes) {
    try{
    icon.setImageResource(imageRes);
}catch (Exception e){AppUtils.handleException(e);}
}
}
