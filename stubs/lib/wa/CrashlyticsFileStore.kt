// Stand-in for Firebase Crashlytics' file store (Crashlytics is served by no registry here): its root folder [c].
package wa

import java.io.File

class CrashlyticsFileStore(@JvmField val c: File?)
