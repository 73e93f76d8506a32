// Stand-in for Firebase Remote Config's stored configuration (a fetched set of values and its fetch time), which no registry
// serves.
package remoteconfig

import java.util.Date

class ConfigSnapshot(@JvmField val values: Map<String, String>, @JvmField val fetchTime: Date)
