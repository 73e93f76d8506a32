/*
 * Holds static helpers and interface implementations in one class whose only state is the
 * constructor's kind. The companion finds a dot-joined label sequence in a sorted,
 * newline-separated byte table. It also deletes text around a collapsed cursor when the range
 * touches emoji spans, and packs arguments into a Lottie config and a payment dialog fragment. The
 * instance methods forward module version queries to ResourceResolver, point media readers at a
 * ParcelFileDescriptor, return a finished Task, register Facebook callbacks, and in zza pick one
 * static call by kind.
 */
package app.data

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.support2.MediaSourceHandler
import callbacks.LifecycleHandler
import com.airbnb.epoxy.AppHelperCallback
import com.bumptech.glide.load.resource.bitmap.VideoMediaInitializer
import com.facebook.internal.CallbackManagerImpl
import com.facebook.internal.CallbackManagerImpl.Callback
import com.google.android.gms.internal.measurement.zznf
import com.google.android.gms.internal.measurement.zzng
import com.google.android.gms.internal.measurement.zznx
import com.google.android.gms.internal.measurement.zzoj
import com.google.android.gms.internal.measurement.zzpc
import com.google.android.gms.internal.measurement.zzph
import com.google.android.gms.internal.measurement.zzpn
import com.google.android.gms.measurement.internal.FlagValueSupplier
import com.fentalix.app.ui.payment.dialog.PaymentDialogFragment
import navigation.Source
import dynamite.ModuleLoader
import dynamite.ResourceResolver
import android.view.inputmethod.InputConnection
import java.io.IOException
import java.nio.charset.StandardCharsets
import kotlin.math.max
import kotlin.math.min
import modules.ModuleRegistrar
import navigation.FontItem
import navigation.LottieAnimation
import navigation.LottieOptions
import navigation.LottieParams
import okhttp3.internal.publicsuffix.PublicSuffixDatabase
import androidx.emoji2.text.EmojiSpan as DeletableSpan
import com.google.android.gms.tasks.Task
import tasks.TaskHandler
import com.google.android.gms.tasks.Tasks
import store.channel.StoreChannels

class AppHelper(val kind: Int) : AppHelperCallback, VideoMediaInitializer, FlagValueSupplier, TaskHandler,
    ModuleLoader, MediaSourceHandler, LifecycleHandler, ModuleRegistrar {
    companion object {
        // 在以换行分隔的有序字节表中二分查找与标签序列完全匹配的一行
        @JvmStatic
        fun lookupSuffix(
            domain: ByteArray,
            rules: Array<ByteArray>,
            asciiOffset: Int
        ): String? {
            val base = PublicSuffixDatabase.Companion
            // Searches domain, a table of lines sorted by unsigned byte value and each ending in
            // '\n', for a line equal to rules[asciiOffset], rules[asciiOffset+1], … joined with
            // '.'. It returns that line decoded as UTF-8, or null. searchBase and searchLimit
            // bound the bytes still in play and only ever move to line boundaries.
            var searchBase = 0
            var searchLimit = domain.size

            while (searchBase < searchLimit) {
                // The midpoint usually falls inside a line, so the walk back finds the newline
                // before it; dotIndex ends at -1 for the first line, giving lineStart 0.
                var dotIndex = (searchBase + searchLimit) / 2

                while (dotIndex > -1 && domain[dotIndex] != '\n'.code.toByte()) {
                    --dotIndex
                }

                val lineStart = dotIndex + 1

                // The scan for the line end starts one byte in and has no bound check, so every
                // line must hold at least one byte and the table must end in '\n'.
                var lineOffset = 1
                while (domain[lineStart + lineOffset] != '\n'.code.toByte()) {
                    ++lineOffset
                }

                val lineEnd = lineStart + lineOffset
                val matchLength = lineEnd - lineStart
                var compareResult: Int
                var expectDot = false
                var labelIndex = asciiOffset
                var labelByteIndex = 0
                var byteOffset = 0

                // Compares key and line byte by byte as unsigned values. The key is produced
                // lazily from the labels: when a label runs out and another follows, the next key
                // byte is a synthetic '.', and labelByteIndex is set to -1 so the increment after
                // that dot brings it to 0. The loop stops at the first differing byte, at the
                // line's end, or at the end of the last label.
                while (true) {
                    val ruleByte: Int
                    if (expectDot) {
                        ruleByte = '.'.code
                        expectDot = false
                    } else {
                        ruleByte = rules[labelIndex][labelByteIndex].toInt() and 0xff
                    }

                    val domainByteInt = domain[lineStart + byteOffset].toInt() and 0xff
                    // Positive means the key sorts after this line. Example: key ["co","uk"]
                    // against line "com": 'c' and 'o' match, the label ends, and the '.' (46)
                    // meets 'm' (109), giving -63, so the search moves to the lower half.
                    compareResult = ruleByte - domainByteInt
                    if (compareResult != 0) {
                        break
                    }

                    ++byteOffset
                    ++labelByteIndex
                    if (byteOffset == matchLength) {
                        break
                    }

                    if (rules[labelIndex].size == labelByteIndex) {
                        if (labelIndex == rules.size - 1) {
                            break
                        }

                        ++labelIndex
                        labelByteIndex = -1
                        expectDot = true
                    }
                }

                // A negative result skips this block and shrinks searchLimit below.
                if (compareResult >= 0) {
                    if (compareResult > 0) {
                        searchBase = lineEnd + 1
                        continue
                    }

                    // All compared bytes matched, so the remaining byte counts decide. Example:
                    // key ["co","uk"] against line "co": the line ends after 2 bytes,
                    // domainRemaining is 0 and labelRemaining is 0 + 2, so the key counts as
                    // greater and the search resumes after this line.
                    val domainRemaining = matchLength - byteOffset
                    var labelRemaining = rules[labelIndex].size - labelByteIndex
                    ++labelIndex

                    for (i in labelIndex until rules.size) {
                        labelRemaining += rules[i].size
                    }

                    if (labelRemaining >= domainRemaining) {
                        // Equal remaining counts mean the whole line matched the whole key.
                        if (labelRemaining <= domainRemaining) {
                            return String(domain, lineStart, matchLength, StandardCharsets.UTF_8)
                        }

                        searchBase = lineEnd + 1
                        continue
                    }
                }

                // Key is smaller, or a prefix of this line: keep only the lines before its leading
                // newline.
                searchLimit = dotIndex
            }

            return null
        }

        /**
         * Deletes around a collapsed cursor, but only when the range touches at least one
         * DeletableSpan (the emoji2 EmojiSpan under another name). The range is widened to cover
         * each such span whole, so an emoji is not split, and true is returned only after a
         * deletion. beforeLength and afterLength count UTF-16 units, or code points when
         * inCodePoints is true.
         */
        @JvmStatic
        fun deleteAroundSelection(
            editorBatch: InputConnection,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            // 1. 基础参数合法性校验
            if (editable !== null) {
                if (beforeLength >= 0) {
                    if (afterLength < 0) return false
                } else return false
            } else return false

            // 2. 获取文本选区起始/结束索引
            val selStart = Selection.getSelectionStart(editable)
            val selEnd = Selection.getSelectionEnd(editable)

            // 3. 无选区/非合法跨度，直接返回
            return if (selStart == -1 || selEnd == -1 || selStart != selEnd) {
                // A ranged selection or a missing cursor returns false without touching the text.
                false
            } else {
                val deleteStart: Int
                val deleteEnd: Int

                if (inCodePoints) {
                    // 4. 处理代理对（Surrogate Pair）的前向删除范围计算
                    var offsetBefore = max(beforeLength, 0)
                    val textLength = editable.length
                    var startIndex = -1

                    if (selStart >= 0 && textLength >= selStart && offsetBefore >= 0) {
                        var i = selStart
                        var expectHighSurrogate = false
                        // 前向遍历查找待删除的起始位置，适配代理对
                        while (true) {
                            if (offsetBefore == 0) {
                                startIndex = i
                                break
                            }

                            --i
                            if (i < 0) {
                                // 遍历到字符串头部时若仍缺少高位代理项，保持-1（后续判定为非法）
                                if (!expectHighSurrogate) {
                                    startIndex = 0
                                }
                                break
                            }

                            val charBefore = editable[i]

                            if (expectHighSurrogate) {
                                if (!Character.isHighSurrogate(charBefore)) {
                                    break
                                }

                                --offsetBefore
                                expectHighSurrogate = false
                            } else if (!Character.isSurrogate(charBefore)) {
                                --offsetBefore
                            } else if (Character.isHighSurrogate(charBefore)) {
                                break
                            } else {
                                expectHighSurrogate = true
                            }
                        }
                    }

                    // 5. 处理代理对的后向删除范围计算
                    var offsetAfter = max(afterLength, 0)
                    val limit = editable.length
                    var endIndex = -1

                    if (selEnd >= 0 && limit >= selEnd && offsetAfter >= 0) {
                        var i = selEnd
                        var expectLowSurrogate = false
                        // 后向遍历查找待删除的结束位置，适配代理对
                        while (true) {
                            if (offsetAfter == 0) {
                                endIndex = i
                                break
                            }

                            if (i >= limit) {
                                // 遍历到字符串尾部时若仍缺少低位代理项，保持-1（后续判定为非法）
                                if (!expectLowSurrogate) {
                                    endIndex = limit
                                }
                                break
                            }

                            val charAt = editable[i]

                            if (expectLowSurrogate) {
                                if (!Character.isLowSurrogate(charAt)) {
                                    break
                                }

                                --offsetAfter
                                ++i
                                expectLowSurrogate = false
                            } else if (!Character.isSurrogate(charAt)) {
                                --offsetAfter
                                ++i
                            } else if (Character.isLowSurrogate(charAt)) {
                                break
                            } else {
                                ++i
                                expectLowSurrogate = true
                            }
                        }
                    }

                    // 6. 代理对范围非法，取消删除
                    if (startIndex == -1 || endIndex == -1) {
                        return false
                    }

                    deleteEnd = endIndex
                    deleteStart = startIndex
                } else {
                    // 7. 普通文本（非代理对）的删除范围计算
                    deleteStart = max(selStart - beforeLength, 0)
                    deleteEnd = min(selEnd + afterLength, editable.length)
                }

                // 8. 查询删除范围内的DeletableSpan并执行删除
                val spans = editable.getSpans(deleteStart, deleteEnd, DeletableSpan::class.java)

                if (spans == null) {
                    false
                } else if (spans.isEmpty()) {
                    false
                } else {
                    // 计算所有跨度的最小/最大范围，扩展删除区域
                    var finalDeleteEnd = deleteEnd
                    var minDeleteStart = deleteStart

                    val spanIterator = spans.iterator()

                    while (spanIterator.hasNext()) {
                        val span = spanIterator.next()
                        val spanStart = editable.getSpanStart(span)
                        val spanEnd = editable.getSpanEnd(span)

                        minDeleteStart = min(spanStart, minDeleteStart)
                        finalDeleteEnd = max(spanEnd, finalDeleteEnd)
                    }

                    val rangeStart = max(minDeleteStart, 0)
                    val rangeEnd = min(finalDeleteEnd, editable.length)

                    // The delete sits inside one batch edit on editorBatch.
                    editorBatch.beginBatchEdit()
                    editable.delete(rangeStart, rangeEnd)
                    editorBatch.endBatchEdit()


                    true
                }
            }
        }

        /**
         * Builds a LottieAnimation whose params load fileName from assets with the given font
         * item; a null or empty fileName throws IllegalArgumentException before anything is built.
         * The params keep the options created first, because that assignment comes after the fresh
         * LottieOptions.
         */
        @JvmStatic
        fun createLottieConfig(
            fileName: String?,
            params: FontItem,
            bizEventId: String?,
        ): LottieAnimation {
            val source: Source = Source.Assets
            val options = LottieOptions()
            if (TextUtils.isEmpty(fileName)) {
                throw IllegalArgumentException("Lottie file must be provided.")
            } else {
                val lottieDialog = LottieAnimation()
                val buildParams = LottieParams()
                buildParams.options = LottieOptions()
                lottieDialog.params = buildParams
                buildParams.fontItem = params
                buildParams.lottieFile = fileName
                buildParams.lottieSource = source
                buildParams.options = options

                return lottieDialog
            }
        }

        /**
         * Stores every parameter in the fragment's arguments under a fixed key, nulls included.
         * join_vip is always false and retain_id always null. platforms gets a new ArrayList
         * filled from StoreChannels.channelNames.
         */
        @JvmStatic
        fun newPaymentDialog(
            // --- 核心业务参数 (容器/方法/常用) ---
            skuId: String? = null,
            source: String?,
            paymentChannel: String? = null,
            paymentType: String? = null,
            orderType: Int? = null,


            // --- 商品与价格 ---
            price: String? = null,
            curr: String? = null,
            sourcePage: String?,

            // --- 埋点透传 ---
            eventId: String? = null,
            eventType: String? = null,
        ): PaymentDialogFragment {
            val paymentDialogFragment = PaymentDialogFragment()
            paymentDialogFragment.arguments = bundleOf(
                ("source" to source),
                ("sku_id" to skuId),
                ("payment_channel" to paymentChannel),
                ("payment_type" to paymentType),
                ("order_type" to orderType),
                ("price" to price),
                ("currency_code" to curr),
                ("source_page" to sourcePage),
                ("event_id" to eventId),
                ("event_type" to eventType),
                ("join_vip" to false),
                ("retain_id" to null),
                // The sheet reads the product, the source and its stores under these names.
                ("product_id" to skuId),
                ("source_id" to source),
                ("platforms" to arrayListOf(*StoreChannels.channelNames))
            )
            return paymentDialogFragment
        }

    }

    /**
     * ErrorHelper.createLoader calls this with force true before falling back to getModuleVersion.
     */
    override fun loadModuleVersion(
        context: Context,
        moduleId: String?,
        force: Boolean,
    ): Int {
        return ResourceResolver.queryRemoteVersion(context, moduleId, force)
    }

    /**
     * Consulted by ErrorHelper.createLoader only when the forced query returned 0.
     */
    override fun getModuleVersion(context: Context, moduleId: String?): Int {
        return ResourceResolver.queryLocalVersion(context, moduleId)
    }

    override fun onFragmentAttached(manager: FragmentManager?) {
    }

    /**
     * source must be a ParcelFileDescriptor and extractor non-null, or the cast or !! throws
     * first; IOException from setDataSource reaches the caller.
     */
    @Throws(IOException::class)
    override fun setDataSource(
        extractor: MediaExtractor?,
        source: Any?,
    ) {
        extractor!!.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
    }

    /**
     * Ignores input and returns an already completed task holding true.
     */
    override fun completedTrue(input: Any?): Task<Boolean?> {
        return Tasks.forResult(true) as Task<Boolean?>
    }

    override fun onResult(input: Any?) {
        return
    }

    /**
     * Same cast and non-null rules as setDataSource.
     */
    override fun setRetrieverSource(
        retriever: MediaMetadataRetriever?,
        source: Any?,
    ) {
        retriever!!.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
    }

    /**
     * Callers on the same instance register one at a time.
     */
    @Synchronized
    fun registerCallback(requestCode: Int, callback: Callback) {
        CallbackManagerImpl.registerStaticCallback(requestCode, callback)
    }

    /**
     * Values 7 to 15 each select their own static call; every other kind, negatives included,
     * takes the else branch.
     */
    override fun zza(): Any {
        return when(kind){
            7-> zzpn.zzi()
            8-> zznx.zzb()
            9-> zznf.zza()
            10-> zzng.zzau()
            11-> zzng.zzac()
            12-> zzph.zzd()
            13-> zzoj.zza()
            14-> zzng.zzaz()
            15-> zzpc.zza()
            else -> zzng.zzaw()

        }    }
}
