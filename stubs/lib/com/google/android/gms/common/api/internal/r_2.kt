// Stand-in for a Play services remote call (internal to play-services-base): runs one call on the connected client and
// completes the given task source.
package com.google.android.gms.common.api.internal

interface r_2 {
    fun accept(client: Any?, source: Any?)
}
