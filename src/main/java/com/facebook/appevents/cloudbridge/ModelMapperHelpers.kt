// The app's model mappers and system-property helper that callers reach under this name.
package com.facebook.appevents.cloudbridge

import app.model.Message2
import app.model.Pagination
import com.elritix.common.network.model.PaginationModel
import com.elritix.common.network.model.ImageModel
import com.elritix.common.network.model.MessageModel
import com.elritix.domain.model.Image

object ModelMapperHelpers {
    /** A server message as the app's message. */
    @JvmStatic
    fun toMessage(model: MessageModel): Message2 = Message2(model.code, model.desc)

    /** A cover image model as the app's image. */
    @JvmStatic
    fun toImage(model: ImageModel): Image = Image(model.vert, model.horz)

    /** The system property of the key, or "" when it can't be read. */
    @JvmStatic
    fun getSystemProperty(key: String): String = try {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, key) as String
    } catch (e: Exception) {
        ""
    }

    /** A server page as the app's page, each item mapped by [mapper]. */
    @JvmStatic
    fun toPagination(model: PaginationModel<*>, mapper: (Any?) -> Any?): Pagination =
        Pagination(model.data.mapNotNull(mapper), model.total, model.next, model.allTotal, null)
}
