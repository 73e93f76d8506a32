// Stand-in for Firebase Remote Config's base exception (com.google.firebase.remoteconfig), which no registry serves: a FirebaseException
// with a code (the message says what failed).
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

public class FirebaseRemoteConfigException extends FirebaseException {
    public enum Code {
        CONFIG_UPDATE_STREAM_ERROR
    }

    public FirebaseRemoteConfigException(String message) {
        super(message);
    }

    public FirebaseRemoteConfigException(String message, Throwable cause) {
        super(message, cause);
    }

    public FirebaseRemoteConfigException(String message, Code code) {
        super(message);
    }
}
