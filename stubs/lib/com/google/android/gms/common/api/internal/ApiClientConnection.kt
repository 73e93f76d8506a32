// Stand-in for a Play services API connection (internal to play-services-base): the client it drives, and the step it runs when
// posted.
package com.google.android.gms.common.api.internal

import com.google.android.gms.common.api.Api

class ApiClientConnection(@JvmField val b: Api.Client, private val step: Runnable) {
    fun a() = step.run()
}
