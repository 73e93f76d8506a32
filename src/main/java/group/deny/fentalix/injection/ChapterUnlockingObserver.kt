/*
 * Turns a function over a String and ChapterInfo pair into a class, forwarding each call to it.
 */
package group.deny.fentalix.injection

import mc.ChapterInfo

private class ChapterUnlockingObserver(
        private val action: (Pair<String, ChapterInfo>) -> Unit
) : (Pair<String, ChapterInfo>) -> Unit by action
