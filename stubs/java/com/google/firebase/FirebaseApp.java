// Stand-in for Firebase (com.google.firebase), which no registry here serves: the app handle that
// MyApplication initializes. There is no Firebase project behind it.
package com.google.firebase;

import android.content.Context;

/**
 * Never null and reads no project options, unlike Firebase, which can return null.
 */
public class FirebaseApp {

    private static FirebaseApp instance;

    private FirebaseApp() {
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
