// Stand-in for Firebase Crashlytics' native session file provider (Crashlytics is not served): the empty provider handed
// back while no native crash component has been supplied.
package app.proxy;

public final class Resolution {
}
