// Stand-in for Account Kit's AccountKitError (SDK not available).
package com.facebook.accountkit;

public final class AccountKitError {

    /**
     * Only two of Account Kit's error types exist here; Account Kit also has others, such as
     * NETWORK_CONNECTION_ERROR.
     */
    public enum Type {
        ARGUMENT_ERROR("Invalid argument"),
        LOGIN_INVALIDATED("No account is logged in");

        private final String message;

        Type(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private final Type errorType;

    public AccountKitError(Type errorType) {
        this.errorType = errorType;
    }

    public Type getErrorType() {
        return errorType;
    }
}
