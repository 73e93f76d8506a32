// Stand-in for a Play services client's connection task (internal to Google Play services): the connection it works on.
package app.util

class ServiceTask(@JvmField val owner: ServiceConnector)
