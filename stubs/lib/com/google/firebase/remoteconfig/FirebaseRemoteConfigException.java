// Stand-in for Firebase Remote Config's base exception (com.google.firebase.remoteconfig), which no registry serves: a FirebaseException
// with a code.
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

public class FirebaseRemoteConfigException extends FirebaseException {
    public enum Code {
        CONFIG_UPDATE_STREAM_ERROR
    }

    private final Code code;

    public FirebaseRemoteConfigException(String message) {
        super(message);
        this.code = null;
    }

    public FirebaseRemoteConfigException(String message, Throwable cause) {
        super(message, cause);
        this.code = null;
    }

    public FirebaseRemoteConfigException(String message, Code code) {
        super(message);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
