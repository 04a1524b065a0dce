// Stand-in for the Facebook SDK's FacebookAuthorizationException (SDK not available).
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {

    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
