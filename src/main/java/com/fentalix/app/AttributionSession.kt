package com.fentalix.app

/** One attribution run: whether it began on a cold start, and its random id. */
data class AttributionSession(val isColdStart: Boolean, val attributionId: String)
