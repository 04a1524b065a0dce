// Stand-in for Account Kit's SkinManager (SDK not available): the look of the SDK's screens, which the
// stand-in does not show.
package com.facebook.accountkit.ui;

public class SkinManager {

    public enum Skin {
        CONTEMPORARY
    }

    public enum Tint {
        BLACK
    }

    /**
     * Every argument is dropped here, where Account Kit's SkinManager keeps them to style its
     * screens.
     */
    public SkinManager(Skin skin, int primaryColor, int backgroundImage, Tint tint, double tintIntensity) {
    }
}
