/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage: a push message as FCM hands it to
 * FirebaseMessagingService.onMessageReceived, reduced to its data payload (key/value strings).
 */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    /** A message carrying the given data payload. */
    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    /** The message's data payload. */
    public Map<String, String> getData() {
        return data;
    }
}
