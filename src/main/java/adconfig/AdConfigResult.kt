package adconfig

/**
 * Outcome of a watched ad as the ad delegate hands it to its pages: code (or subCode when code is 0)
 * and message go to the listeners, needRefresh asks for fresh ad configs.
 */
class AdConfigResult(val code: Int, val subCode: Int, val message: String, val needRefresh: Boolean)
