// Stand-in for Firebase Remote Config's config container (no registry serves Remote Config): the values, the rollouts and the
// template version of one fetched configuration.
package config

import org.json.JSONArray
import org.json.JSONObject

class ConfigContainer(@JvmField val values: JSONObject, @JvmField val rollouts: JSONArray, @JvmField val templateVersion: Long)
