// Stand-in for Firebase Crashlytics' crash report (the library is served by no registry): the report that the
// data-transport sender hands to its transform (unlocked.ResultMapper type 1) before it is sent; it holds its fields by name.
package entity

class Payload(val fields: Map<String, Any?>)
