// Stand-in for Lottie's default network cache provider (internal to the served Lottie): the context [a] whose cache folder
// holds downloaded animations.
package androidx.work.impl

import android.content.Context

class DefaultLottieCacheProvider(@JvmField val a: Context)
