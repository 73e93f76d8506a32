// Stand-in for Crashlytics' report file handle (Firebase Crashlytics is served by no registry here): a report's name and
// the file that holds it.
package com.google.firebase.crashlytics.internal.common

import java.io.File

class ReportFile(@JvmField val b: String, @JvmField val c: File)
