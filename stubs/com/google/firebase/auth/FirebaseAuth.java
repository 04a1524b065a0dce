// Stand-in for Firebase Auth (Firebase not available): the signed-in user is the one the FirebaseUI
// stand-in (com.firebase.ui.auth.KickoffActivity) signed in, or one a run/test set with updateCurrentUser.
package com.google.firebase.auth;

public class FirebaseAuth {

    /**
     * Made without FirebaseApp, unlike Firebase Auth, whose getInstance needs an initialized
     * default app.
     */
    private static final FirebaseAuth instance = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs the user in (null signs out). */
    public void updateCurrentUser(FirebaseUser user) {
        currentUser = user;
    }
}
