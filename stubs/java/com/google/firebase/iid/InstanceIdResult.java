// Stand-in for Firebase Instance ID (com.google.firebase.iid), which no registry here serves:
// the id and token that FirebaseInstanceId hands out.
package com.google.firebase.iid;

/**
 * A class here; Firebase declares InstanceIdResult as an interface.
 */
public class InstanceIdResult {

    private final String id;
    private final String token;

    InstanceIdResult(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
