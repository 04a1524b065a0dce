// Stand-in for Account Kit's LoginType (SDK not available).
package com.facebook.accountkit.ui;

public enum LoginType {
    /**
     * Only PHONE exists here; Account Kit's LoginType also has EMAIL.
     */
    PHONE
}
