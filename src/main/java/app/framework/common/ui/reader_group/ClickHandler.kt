/*
 * Serves as the click listener for three unrelated views, with kind choosing which owner and data
 * types are expected. Kind 0 opens an issue report dialog for the text selected in the reader and
 * dismisses the layer it came from. Kind 1 removes a recommended book from the library, sending a
 * dislike request and an analytics event. Kind 2 passes a preference-tag click to the adapter's
 * listener unless the tag's status blocks it. Both public constructors put their arguments into
 * the private constructor's order, and the tag constructor fixes kind to 2.
 */
package app.framework.common.ui.reader_group

import android.view.View
import androidx.core.os.bundleOf
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.ui.feedback.submit.SubmitCallback
import com.fentalix.app.ui.library.CallbackConsumer
import com.fentalix.app.ui.library.LibraryFragment
import com.fentalix.app.ui.personalized.dialog.TagRightAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.fentalix.app.MapperFunction
import a3.MessageMapper
import com.xm.analytics.SensorsAnalytics
import app.reader.ReportIssueDialog
import app.model.PersonalizedTagDataL3 as PreferenceTag
import org.json.JSONObject

class ClickHandler private constructor(
    val kind: Int,
    val owner: Any,
    val position: Int,
    val data: Any,
) : View.OnClickListener {

    constructor(fragment: BaseBindingFragment<*>, position: Int, data: Any, kind: Int) : this(kind, fragment, position, data)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val host = owner as WelvaNoFragment
                val dialog = data as per.goweii.anylayer.Layer
                host.reportDialogShown = true
                val text = host.selectedText
                val dialogFragment = ReportIssueDialog().apply {
                    arguments = bundleOf("text" to text)
                    // The submit action gets position and the selected text, with null text turned
                    // into an empty string.
                    submitListener = ReportFeedbackAction(position, host, text.orEmpty())
                }
                dialogFragment.show(host.childFragmentManager, "IssueReportDialog")
                dialog.dismiss(true)
                return
            }
            1 -> {
                val fragment = owner as LibraryFragment
                val holder = data as group.deny.highlight.HighlightManager
                // The item is read before any removal, so position still refers to the clicked
                // book.
                val item = fragment.recommendAdapter().data[position].bookShelf
                val model = fragment.viewModel
                // tId must parse as an integer; otherwise parseInt throws before any request is
                // sent.
                val bookId = Integer.parseInt(item.tId)
                val dataStore = model.repository.coreStore
                val remote = dataStore.remoteSource
                val section = dataStore.cache.getSection()
                val source = remote.api.dislikeGradeBook(bookId, section)
                val mapper = MapperFunction(5, MessageMapper::toApiError)
                val mapped = source.map(mapper)
                val consumer = CallbackConsumer(0, SubmitCallback(12))
                // The request is subscribed to without waiting. Only a success reaches
                // SubmitCallback, and the view model's disposables hold the subscription.
                val disposable = mapped.doOnSuccess(consumer).subscribe()
                model.disposables.add(disposable)
                val bid = item.tId
                val gid = fragment.recommendAdapter().data[position].readState.toString()
                val properties = JSONObject()
                properties.put("book_id", bid)
                properties.put("group_id", gid)
                SensorsAnalytics.sensorsDataApi?.track("in_library_recommend_dislike", properties)
                // The book is removed locally without waiting for the server. data[position] is
                // read here, before the adapter shrinks on the next line, so both removals target
                // the same book.
                fragment.viewModel.folders.remove(fragment.recommendAdapter().data[position])
                fragment.recommendAdapter().remove(position)
                holder.dismiss()
                // Once the last recommendation is gone, the section is shown again with an empty
                // list.
                if (fragment.recommendAdapter().data.isEmpty()) {
                    fragment.showRecommendations(emptyList())
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
            else -> {
                val adapter = owner as TagRightAdapter
                val item = data as PreferenceTag
                val type = item.status
                // With countType 0, a tag of status 3 ignores the click; with any other countType,
                // a tag of status 1 does. Every path still records the click for auto-tracking.
                if (adapter.countType == 0) {
                    if (type == 3) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        return
                    }
                } else if (type == 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                // The listener receives the tag together with its adapter position.
                adapter.tagListener?.invoke(Pair(item, position))
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

    /**
     * Lets the adapter pass the tag before the position; kind is always 2 here.
     */
    constructor(adapter: TagRightAdapter, tag: PreferenceTag, position: Int) : this(2, adapter, position, tag)
}
