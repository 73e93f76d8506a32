// Stand-in for Firebase's library version entry (firebase-common keeps its LibraryVersion package-private): a library's name and
// the version reported for it.
package support

class VersionEntry(@JvmField val libraryName: String, @JvmField val version: String)
