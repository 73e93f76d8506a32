// Stand-in for Firebase Remote Config's server error (com.google.firebase.remoteconfig), which no registry serves: carries the
// HTTP status in the call.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigServerException extends FirebaseRemoteConfigException {
    public FirebaseRemoteConfigServerException(int httpStatusCode, String message, Code code) {
        super(message, code);
    }
}
