/*
 * Removes the book list's item animator half a second after being called.
 */
package com.fentalix.app.ui.personalized

import kotlinx.coroutines.delay

suspend fun PersonalizedFragment.clearBookListItemAnimatorAfterDelay() {
    delay(500)
    binding.personalizedBookList.itemAnimator = null
}
