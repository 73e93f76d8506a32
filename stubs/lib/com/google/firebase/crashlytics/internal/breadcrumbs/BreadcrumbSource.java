// Stand-in for Firebase Crashlytics' breadcrumb source (com.google.firebase.crashlytics), which no registry serves: a source of
// breadcrumbs that is handed the handler to send them to (null stops them).
package com.google.firebase.crashlytics.internal.breadcrumbs;

public interface BreadcrumbSource {
    void registerBreadcrumbHandler(BreadcrumbHandler handler);
}
