// Stand-in for Crashlytics' settings provider (Firebase Crashlytics is served by no registry here): whether crash reports are
// collected.
package com.google.firebase.crashlytics.internal.settings

class CrashSettings(@JvmField val collectReports: Boolean)
