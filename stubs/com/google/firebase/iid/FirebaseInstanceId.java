/*
 * Stand-in for Firebase's FirebaseInstanceId: the identity of this app instance. With no Firebase backend the
 * registration token is generated here, once per process, as a random string.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The registration token of this app instance. */
    public String getToken() {
        return token;
    }
}
