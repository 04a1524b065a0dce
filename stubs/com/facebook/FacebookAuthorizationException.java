// Stand-in for the Facebook SDK's FacebookAuthorizationException (SDK not available): the stand-in
// login never fails authorization, so it never throws one.
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {

    /** Only for compiling: nothing creates one. */
    private FacebookAuthorizationException() {
        super(null);
    }
}
