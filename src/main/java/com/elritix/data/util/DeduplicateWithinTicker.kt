/*
 * Sends Unit once after the initial delay, then after every further delay, until cancelled;
 * trySend never suspends for a full channel.
 */
package com.elritix.data.util

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay

private suspend fun ProducerScope<Unit>.tickerBody(
    initialDelayMillis: Long,
    delayMillis: Long
) {
    delay(initialDelayMillis)
    trySend(Unit)
    while (true) {
        delay(delayMillis)
        trySend(Unit)
    }
}
