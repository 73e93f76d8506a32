// Stand-in for Firebase Crashlytics' breadcrumb handler (com.google.firebase.crashlytics), which no registry serves: the
// interface that takes one breadcrumb message for the crash log.
package com.google.firebase.crashlytics.internal.breadcrumbs;

public interface BreadcrumbHandler {
    void handleBreadcrumb(String breadcrumb);
}
