package com.bumptech.glide.load.engine

import android.os.Handler
import android.os.Message

/**
 * Glide's resource recycler callback under its shrunk name (Glide keeps it private). Kind 0: message 1 recycles the
 * Resource it carries, on the looper of the Handler that OfflineManager.release posts to.
 */
class ResourceRecyclerCallback(private val kind: Int) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean = when (kind) {
        else -> if (msg.what == 1) {
            (msg.obj as Resource<*>).recycle()
            true
        } else {
            false
        }
    }
}
