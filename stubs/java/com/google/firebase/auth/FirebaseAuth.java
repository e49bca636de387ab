// Stand-in for Firebase Authentication (com.google.firebase.auth), which no registry here serves:
// a sign-in service is not rebuilt; SignUpActivity only obtains the instance.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseAuth() {
    }

    /**
     * Works without initializeApp here; Firebase throws when the default app is missing.
     */
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }
}
