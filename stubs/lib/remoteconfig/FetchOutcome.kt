// Stand-in for Firebase Remote Config's fetch response, which no registry serves: the status (0 fetched, 1 unchanged, 2 cache
// still valid), the fetched snapshot and the template version tag.
package remoteconfig

class FetchOutcome(@JvmField val status: Int, @JvmField val config: ConfigSnapshot?, @JvmField val etag: String?)
