// Stand-in for Firebase Authentication (com.google.firebase.auth), which no registry here serves:
// SignUpActivity names the callbacks type for a field only.
package com.google.firebase.auth;

public class PhoneAuthProvider {

    /**
     * Declares no callback methods, unlike Firebase's abstract verification callbacks.
     */
    public abstract static class OnVerificationStateChangedCallbacks {
    }
}
