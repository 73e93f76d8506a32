/*
 * Immutable record of where a book appeared in a list, with optional ranking and recommendation
 * fields; section defaults to the app version from ServiceLocator.
 */
package app.quasalix

import app.provider3.ServiceLocator

data class ItemSensorData(
    val bookId: String,
    val indexInGroup: Int,
    val indexInPage: Int,
    val recommendIndex: Int? = null,
    val recommendId: String? = null,
    val rankingType: String? = null,
    val rankId: String? = null,
    val rankingScope: String? = null,
    val dataId: String? = null,
    val tag: String? = null,
    val section: String = ServiceLocator.getAppVersion(),
    val traceId: String = "",
    val uiType: Int = 2,
)
