// Stand-in for Firebase Remote Config's client-side error (com.google.firebase.remoteconfig), which no registry serves.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigClientException extends FirebaseRemoteConfigException {
    public FirebaseRemoteConfigClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
