// Stand-in for Firebase Remote Config's throttled-fetch error (com.google.firebase.remoteconfig), which no registry serves:
// the message says when fetching may resume.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigFetchThrottledException extends FirebaseRemoteConfigException {
    public FirebaseRemoteConfigFetchThrottledException(String message, long throttleEndTimeMillis) {
        super(message);
    }
}
