// Stand-in for Firebase Crashlytics' analytics event receiver (com.google.firebase.crashlytics), which no registry serves: the
// interface through which analytics events reach Crashlytics, with the member that the app implements.
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

public interface AnalyticsEventReceiver {
    void onEvent(String name, Bundle params);
}
