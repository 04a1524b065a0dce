package app;

import vn.com.cyretro.fiveshop.R;

/**
 * Attribute arrays for the app's custom views. The index of each attribute in its array is the
 * index the view reads from the TypedArray.
 */
public final class StyleableAttributes {
    /** CustomItemImage: circleColor, circleHeight, circleWidth, innerIconPadding, innerIconSrc. */
    public static final int[] CircleImageView = R.styleable.CircleImageView;
    /** CustomItemInforTabProfile: profileItemBackgroundColor, profileItemLabel, profileItemSrc. */
    public static final int[] ItemTabProfile = R.styleable.ItemTabProfile;

    private StyleableAttributes() {
    }
}
