/*
 * Collects static helpers exposed to Java through a companion object: age-rating icons, zip entry
 * extraction, dp-to-pixel conversion, view hit-testing, and running image header parsers over a
 * stream or buffer. The stream and buffer helpers follow one pattern: each parser reads from a
 * source rewound to the same start, and the first definite answer wins. getService is the only
 * holder of shared state; it lazily creates one ServiceClientImpl under a lock and reuses it on
 * later calls. The file-level suppression lets the code reach internal library members such as
 * ListBuilder.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.StrictMode
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.common.api.internal.ListenerHolders
import com.google.android.gms.internal.ads.zzcaq
import com.fentalix.app.R
import files.LoginTracker
import com.bumptech.glide.load.ImageHeaderParser as ImageParser
import chart.Bounds
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Collections
import java.util.concurrent.Callable
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import kotlin.collections.builders.ListBuilder

class AppUtils {

    companion object {

        @JvmStatic
        @Suppress("nothing_to_inline")
        inline fun getAgeRatingIcon(ageRatingProp: String): Int {
            // Only these three exact strings get their own icon; any other value, such as "16+" or
            // "PG", falls through to the eighteen-plus icon.
            return when (ageRatingProp) {
                "10+" -> R.drawable.ic_book_detail_age_warning_ten_plus
                "13+" -> R.drawable.ic_book_detail_age_warning_thirteen_plus
                "17+" -> R.drawable.ic_book_detail_age_warning_seventeen_plus
                else -> R.drawable.ic_book_detail_age_warning_eighteen_plus
            }
        }

        @JvmStatic
        @Suppress("nothing_to_inline")
        inline fun requiresBody(method: String): Boolean {
            // Only GET and HEAD count as bodiless, and the comparison is case-sensitive, so "get"
            // is treated as needing a body.
            return method != "GET" && method != "HEAD"
        }

        /**
         * Writes one zip entry to outputDir/name. It returns false when an existing path for a
         * directory entry is not a directory, when mkdirs fails, or when LoginTracker.prepareFile
         * returns false, and it throws for names outside outputDir.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun extractEntry(outputDir: File, files: ArrayList<File>, zip: ZipFile, entry: ZipEntry, name: String): Boolean {
            val outputFile = File(outputDir, name)
            val basePath = outputDir.canonicalPath
            val targetPath = outputFile.canonicalPath
            // Comparing canonical paths rejects names that resolve outside outputDir, such as
            // "../x". The separator is appended so that a sibling such as /out2 does not pass a
            // plain prefix check against /out.
            if (targetPath != basePath && !targetPath.startsWith(basePath + File.separator)) {
                throw IOException("Zip entry is outside of the target dir: $name")
            }
            // The file is recorded before any later step can return false, so callers see every
            // target that passed the path check.
            files.add(outputFile)

            if (entry.isDirectory) {
                // An existing entry counts as success only if it is already a directory; otherwise
                // mkdirs must create it along with any missing parents.
                return if (outputFile.exists()) {
                    outputFile.isDirectory
                } else {
                    outputFile.mkdirs()
                }
            }

            if (!LoginTracker.prepareFile(outputFile)) return false

            // use closes both streams even when the copy throws, and an IOException from the copy
            // reaches the caller.
            zip.getInputStream(entry).buffered().use {
                outputFile.outputStream().buffered().use { output ->
                    it.copyTo(output)
                }
            }
            return true
        }

        @JvmStatic
        fun dpToPx(activity: Activity, dpValue: Int): Int {
            // Adding 0.5 before truncating rounds to the nearest pixel for non-negative values: 10
            // dp at density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
            return (dpValue * activity.resources.displayMetrics.density + 0.5f).toInt()
        }

        @JvmStatic
        fun getScreenHeightPx(activity: Activity): Int {
            // Converts the configuration's screenHeightDp with the same rounding as dpToPx.
            return dpToPx(activity, activity.resources.configuration.screenHeightDp)
        }

        /**
         * Holds the instance created by getService. It is public and mutable, so setting it to
         * null makes the next getService call build a new one.
         */
        @JvmField
        var sharedService: ServiceClientImpl? = null

        /**
         * The lock makes concurrent first calls create only one instance. Later calls ignore both
         * arguments and return the stored instance.
         */
        @JvmStatic
        @Synchronized
        fun getService(context: Context, activityInfo: Intent?): ServiceClient {
            if (sharedService == null) {
                // Only the application context is kept, so the long-lived instance does not hold
                // the caller's activity.
                val service = ServiceClientImpl(context.applicationContext, activityInfo)
                service.callback = ReaderRequestFunction(service)
                // The callback and the registry entry are set before the instance is stored in
                // sharedService, so the instance is fully wired when it is published.
                service.registry.clients.add(service)
                sharedService = service
            }
            return sharedService!!
        }

        /**
         * Returns the stored bounds for an in-range day and extrapolates by whole widths outside
         * that range. weekDays must not be empty, because both branches read an end element.
         */
        @JvmStatic
        fun interpolateBounds(day: Int, weekDays: List<Bounds>): Bounds {
            if (day in 0..weekDays.size - 1) {
                return weekDays[day]
            }
            // 索引越界时，以首项或末项为基准按宽度线性外推
            val intpRet = Bounds()
            val intpOffset: Int
            val intpBounds: Bounds
            if (day < 0) {
                intpOffset = day // -1..-n
                intpBounds = weekDays.get(0)
            } else {
                // With 7 entries, day 9 gives an offset of 9 - 7 + 1 = 3, so left, centerX, textX
                // and right move three widths of the last entry to the right.
                intpOffset = day - weekDays.size + 1 // 1..m
                intpBounds = weekDays.get(weekDays.size - 1)
            }
            // Only horizontal fields are shifted; top is copied unchanged, and every other field
            // keeps the value Bounds() gives it.
            intpRet.left = intpBounds.left + intpOffset * intpBounds.width()
            intpRet.top = intpBounds.top
            intpRet.centerX = intpBounds.centerX + intpOffset * intpBounds.width()
            intpRet.textX = intpBounds.textX + intpOffset * intpBounds.width()
            intpRet.right = intpBounds.right + intpOffset * intpBounds.width()
            return intpRet
        }

        @JvmStatic
        fun walkParents(inputEditorInfo: EditorInfo, ic: InputConnection?, text: TextView) {
            if (ic == null) return
            if (inputEditorInfo.hintText == null) {
                var parent: ViewParent? = text.getParent()
                // Walks up the view hierarchy; nothing is collected on the way.
                while (parent is View) {
                    parent = parent.getParent()
                }
            }
        }

        /**
         * Returns the first child in index order whose rectangle contains the point, with x and y
         * in the container's coordinates. Where children overlap, the lower index wins even if
         * another child is drawn on top.
         */
        @JvmStatic
        fun findChildAt(container: ViewGroup, x: Int, y: Int): View? {
            val n = container.getChildCount()
            for (i in 0 until n) {
                val r = Rect()
                val child = container.getChildAt(i)
                val xoffset: Int = child.getX().toInt()
                val yoffset: Int = child.getY().toInt()
                // getDrawingRect starts at the child's own scroll offset; the offset then moves it
                // into container space using getX and getY, which include translation.
                child.getDrawingRect(r)
                r.offset(xoffset, yoffset)
                if (r.contains(x, y)) {
                    return child
                }
            }
            return null
        }

        @JvmStatic
        fun objectsEqual(lhs: Any?, rhs: Any?): Boolean {
            // The identity check covers two nulls and the same instance. Otherwise equals decides,
            // and null never equals a non-null value.
            return (lhs === rhs) || (lhs != null && lhs == rhs)
        }

        @JvmStatic
        fun newListBuilder(): MutableList<Any?> {
            return ListBuilder<Any?>()
        }

        @JvmStatic
        fun createListenerHolder(
            looper: Looper?,
            listener: Any?, listenerType: String?
        ): ListenerHolder<Any> {
            // The arguments are checked in this order, so the first null one is named in the
            // exception message and no holder is created.
            listener ?: throw NullPointerException("Listener must not be null")
            looper ?: throw NullPointerException("Looper must not be null")
            listenerType ?: throw NullPointerException("Listener type must not be null")
            return ListenerHolders.createListenerHolder(listener, looper, listenerType)
        }

        @JvmStatic
        fun singletonListOf(element: Any?): List<Any?> {
            // The returned list is immutable with exactly one element, which may be null.
            return Collections.singletonList(element)
        }

        /**
         * Asks each parser in turn for the orientation and returns the first value other than -1.
         * It returns -1 when the stream is null or no parser gives an answer.
         */
        @Throws(IOException::class)
        @JvmStatic
        fun getOrientation(
            parsers: List<ImageParser>,
            inputStream: InputStream?,
            byteArrayPool: ArrayPool
        ): Int {
            if (inputStream == null) {
                return -1
            }

            var `is`: InputStream = inputStream
            if (!`is`.markSupported()) {
                // A stream without mark support is wrapped in a RecyclableBufferedInputStream that
                // takes its buffers from byteArrayPool, so each parser can be rewound to the same
                // start.
                `is` = RecyclableBufferedInputStream(`is`, byteArrayPool)
            }
            // The mark limit caps how far a parser may read before reset stops working; reading
            // past it can make reset throw an IOException.
            `is`.mark(5242880)
            var orientation = -1

            for (parser in parsers) {
                try {
                    orientation = parser.getOrientation(`is`, byteArrayPool)
                } finally {
                    // Because reset runs in finally, the stream is back at the mark even when a
                    // parser throws, although that exception still ends the method.
                    `is`.reset()
                }
                if (orientation != -1) {
                    break
                }
            }
            return orientation
        }

        @Throws(IOException::class)
        @JvmStatic
        fun getImageType(
            parsers: List<ImageParser>,
            inputStream: InputStream?,
            byteArrayPool: ArrayPool
        ): ImageHeaderParser.ImageType {
            if (inputStream == null) {
                return ImageHeaderParser.ImageType.UNKNOWN
            }

            var `is`: InputStream = inputStream
            if (!`is`.markSupported()) {
                `is` = RecyclableBufferedInputStream(`is`, byteArrayPool)
            }
            `is`.mark(5242880)
            // This uses the same wrap, mark and reset sequence as getOrientation, but returns the
            // first type other than UNKNOWN directly.
            for (parser in parsers) {
                var type: ImageHeaderParser.ImageType = ImageType.UNKNOWN
                try {
                    type = parser.getType(`is`)
                } finally {
                    `is`.reset()
                }
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type
                }
            }
            return ImageHeaderParser.ImageType.UNKNOWN
        }

        /**
         * Calls the given parsers in order until a type other than UNKNOWN is found.
         *
         * @param parsers    The list of parsers to consult.
         * @param byteBuffer The data to parse.
         */
        @Throws(IOException::class)
        @JvmStatic
        fun getImageTypeFromBuffer(
            parsers: List<ImageParser>,
            byteBuffer: ByteBuffer?
        ): ImageHeaderParser.ImageType {
            if (byteBuffer == null) {
                return ImageType.UNKNOWN
            }
            for (parser in parsers) {
                var type: ImageHeaderParser.ImageType = ImageType.UNKNOWN
                try {
                    // Parsers advance the buffer's position, so the finally block moves it back to
                    // 0 for the next parser and for the caller, even when a parser throws. A
                    // buffer that started at a non-zero position is left at 0. The cast keeps the
                    // call bound to Buffer.position.
                    type = parser.getType(byteBuffer)
                } finally {
                    (byteBuffer as Buffer).position(0)
                }
                if (type != ImageType.UNKNOWN) {
                    return type
                }
            }
            return ImageType.UNKNOWN
        }

        /**
         * Runs callable with the thread's StrictMode policy widened to permit disk reads and
         * writes, then restores the previous policy. Any Throwable, from the callable or from the
         * policy calls, is passed to zzcaq.zza(context).zzh with a fixed label, and the method
         * returns null. Callers therefore cannot tell a null result from a failure.
         */
        @JvmStatic
        fun runWithLaxStrictMode(context: Context, callable: Callable<*>): Any? {
            try {
                val threadPolicy = StrictMode.getThreadPolicy()
                try {
                    StrictMode.setThreadPolicy(
                        StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads()
                            .permitDiskWrites().build()
                    )
                    // Returning inside try still runs the inner finally, so the old policy is back
                    // in place before the value leaves the method.
                    return callable.call()
                } finally {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
            } catch (e: Throwable) {
                zzcaq.zza(context).zzh(e, "StrictModeUtil.runWithLaxStrictMode")
                return null
            }
        }
    }
}
