// Stand-in for Account Kit's AccessToken (SDK not available).
package com.facebook.accountkit;

/**
 * There is no public getToken here, unlike Account Kit's token.
 */
public final class AccessToken {

    final String token;

    AccessToken(String token) {
        this.token = token;
    }
}
