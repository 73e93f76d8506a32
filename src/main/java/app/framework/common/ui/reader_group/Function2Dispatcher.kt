/*
 * Packs many unrelated two-argument functions into one Function2 object. The body is picked by the
 * selector fixed at construction, and both untyped arguments are cast to what that body expects,
 * so a wrong argument type throws ClassCastException. Several branches are fold steps over
 * coroutine context elements: they take an accumulator as p1 and one element as p2 and return the
 * next accumulator. Others build a pair, combine a notification switch with settings, or react to
 * a push token, and any selector outside 0 to 15 falls into the last branch.
 */
package app.framework.common.ui.reader_group

import android.app.Activity
import android.content.ClipboardManager
import reader.chapter.ChapterState
import com.fentalix.app.ActivityTracker
import com.fentalix.app.ui.bookdetail.ScoreView
import com.fentalix.app.ui.message.NotificationController
import group.deny.app.analytics.AnalyticsTracker
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.ThreadContextElement
import app.model.ChapterDownloadList
import model.NotificationSettings

class Function2Dispatcher(val selector: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Fixes the selector at 6, the clipboard branch; the tracker argument is not stored.
     */
    constructor(tracker: AnalyticsTracker) : this(6)

    override operator fun invoke(p1: Any?, p2: Any?): Any? = when (selector) {

        0 -> {
            val b1 = p1 as ChapterState
            val c1 = p2 as ChapterDownloadList
            // Bundles the chapter state with its download list so both travel on as one value.
            kotlin.Pair(b1, c1)
        }

        1 -> {
            p1 as Int
            p2 as Int
            Unit
        }

        // Branches 2 to 4 each pass the flag and settings to a different NotificationController
        // combiner and return its result unchanged.
        2 -> {
            val b1 = p1 as Boolean
            val c1 = p2 as NotificationSettings
            NotificationController.combineNotificationSwitch(b1, c1)
        }

        3 -> {
            val b1 = p1 as Boolean
            val c1 = p2 as NotificationSettings
            NotificationController.combineCommentSwitch(b1, c1)
        }

        4 -> {
            val b1 = p1 as Boolean
            val c1 = p2 as NotificationSettings
            NotificationController.combineUpdateSwitch(b1, c1)
        }

        5 -> {
            p1 as Int
            p2 as Int
            Unit
        }

        6 -> {
            p1 as Boolean
            p2 as String
            // Double-checked creation: the outer null test skips the lock once the tracker exists,
            // and the inner test stops two threads that both saw null from each creating one.
            if (ActivityTracker.instance == null) {
                synchronized(ActivityTracker::class.java) {
                    if (ActivityTracker.instance == null) {
                        ActivityTracker.instance = ActivityTracker()
                    }
                }
            }
            val tracker = ActivityTracker.instance!!
            // The activity comes from a reference the tracker holds; when it is gone or null, the
            // clipboard is not read at all.
            val activity = tracker.activityRef?.get() as Activity?
            if (activity != null) {
                val clipboard = activity.getSystemService("clipboard") as ClipboardManager
                val primaryClip = clipboard.primaryClip
                // A missing or empty clip is skipped, so getItemAt(0) is reached only when at
                // least one item exists.
                if (primaryClip != null && primaryClip.itemCount > 0) {
                    primaryClip.getItemAt(0).coerceToText(activity).toString()
                }
            }
            Unit
        }

        7 -> {
            val b1 = p1 as String
            val c1 = p2 as String
            // Only a first argument equal to "Google" stores the second under fcm_token and queues
            // a push registration; any other value returns Unit with no effect.
            if (b1 == "Google") {
                com.facebook.appevents.internal.AppGlobalHelpers.globalPreferences.edit().putString("fcm_token", c1).apply()
                com.bumptech.glide.AppWorkFacade.enqueuePushRegister()
            }
            Unit
        }

        // Fold step that joins element descriptions: the first element becomes the text alone and
        // later ones are appended after a comma, so elements A, B and C give "A, B, C".
        8 -> {
            (p1 as String).let { acc -> if (acc.isEmpty()) (p2 as CoroutineContext.Element).toString() else "$acc, $p2" }
        }

        9 -> {
            val b1 = p1 as CoroutineContext
            val c1 = p2 as CoroutineContext.Element
            // Any element with the same key is removed first, so the new element replaces it
            // rather than appearing twice.
            val d1 = b1.minusKey(c1.key)
            if (d1 == EmptyCoroutineContext) c1 else {
                // Keep the interceptor as the last element of the combined context
                val interceptor = d1[ContinuationInterceptor]
                if (interceptor == null) d1 + c1 else {
                    // Example: context [Name, Dispatcher] plus a Job: d1 still holds the
                    // dispatcher, left is [Name], and the result is Name + Job + Dispatcher.
                    val left = d1.minusKey(ContinuationInterceptor)
                    if (left == EmptyCoroutineContext) c1 + interceptor else {
                        left + c1 + interceptor
                    }
                }
            }
        }

        10 -> {
            val b1 = p1 as Boolean
            p2 as CoroutineContext.Element
            // Returns the flag untouched; the element is only checked for its type.
            b1
        }

        // Branches 11 and 12 both add the element to the accumulated context with plus, which
        // replaces any element under the same key.
        11 -> {
            (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
        }

        12 -> {
            (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
        }

        // Adds one to the running Int for every element, whatever its type.
        13 -> {
            (p2 as CoroutineContext.Element).let { (p1 as Int) + 1 }
        }

        14 -> {
            // Counts the thread context elements of a context
            val element = p2 as CoroutineContext.Element
            if (element is ThreadContextElement<*>) {
                // A non-Int accumulator is treated as 1.
                val count = p1 as? Int ?: 1
                if (count == 0) element else count + 1
            } else p1
        }

        15 -> {
            val found = p1 as ThreadContextElement<*>?
            val element = p2 as CoroutineContext.Element
            // Keeps the first thread context element found; once found is non-null, later elements
            // are ignored.
            found ?: element as? ThreadContextElement<*>
        }

        else -> {
            // Installs each thread context element on the current thread and records it in the
            // shared state.
            val state = p1 as kotlinx.coroutines.internal.ThreadElementsState
            val element = p2 as CoroutineContext.Element
            if (element is ThreadContextElement<*>) {
                // The value returned for state.a is saved at slot d of b and the element at the
                // same slot of c, so both arrays stay paired by index; d then points at the next
                // free slot, and both arrays need room for every such element folded in.
                val value = element.updateThreadContext(state.a)
                val index = state.d
                state.b[index] = value
                state.d = index + 1
                state.c[index] = element
            }
            state
        }
    }

}
