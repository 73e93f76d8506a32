package com.elritix.data

import com.elritix.common.network.model.MessageModel
import com.facebook.appevents.cloudbridge.ModelMapperHelpers

/** Maps a server reply to the app's model: a plain message reply to the app's message. [kind] tells the call sites apart. */
class MappingFunction(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = ModelMapperHelpers.toMessage(p1 as MessageModel)
}
