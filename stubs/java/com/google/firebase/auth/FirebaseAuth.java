// Stand-in for firebase-auth's FirebaseAuth (com.google.firebase.auth), which no registry here
// serves. Written from the app's calls only (PrefManager): the sign-in service, in which no user
// is ever signed in.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Null: no user is signed in. */
    public FirebaseUser getCurrentUser() {
        return null;
    }
}
