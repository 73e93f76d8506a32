/*
 * Immutable value holding a session's id, the first session's id, its index and its start
 * timestamp.
 */
package com.google.firebase.sessions

internal data class SessionDetails(
    val sessionId: String,
    val firstSessionId: String,
    val sessionIndex: Int,
    val sessionStartTimestampUs: Long
)
