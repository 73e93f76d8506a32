/*
 * Holds the tag-editing state: a level-1 summary list (tagList) with per-group include and block
 * counts, and a flat level-2 list (selectedList) with a status per tag. loadTags runs on creation,
 * fetches tags from the remote API and publishes loading, then success, empty or error states on
 * stateSubject. updateTagSelection toggles one tag's status, recomputes the group counts and
 * pushes both lists to detailsSubject and summarySubject. Subscriptions are kept in disposables
 * and cleared in onCleared.
 */
package com.fentalix.app.ui.personalized.dialog

import androidx.lifecycle.ViewModel
import app.bookmodel.PersonalizedTagData
import app.bookmodel.TagLevel1Data
import app.bookmodel.TagLevel2Data
import com.fentalix.app.FunctionAdapter
import com.fentalix.app.ui.payment.dialog.CallbackAdapter
import com.elritix.data.CoreDataRepository
import com.elritix.data.FunctionDispatcher
import com.elritix.data.ModelMapper
import app.model.PersonalizedTagDataL3
import app.network.ApiService
import app.resource.ComponentResource
import resource.LoadingState
import app.network.rx.ErrorResolver

class PersonalizedTagViewModel(val repository: CoreDataRepository) : ViewModel() {

    /**
     * Filled by TagEditCallback kind 0 from the server response, and replaced wholesale on each
     * selection change.
     */
    val tagList = ArrayList<TagLevel1Data>()
    val selectedList = ArrayList<TagLevel2Data>()

    val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * These are BehaviorSubjects, which keep their last value, so late subscribers get the current
     * state at once.
     */
    val stateSubject = io.reactivex.subjects.BehaviorSubject.create<ComponentResource<PersonalizedTagData>>()
    val summarySubject = io.reactivex.subjects.BehaviorSubject.create<List<TagLevel1Data>>()
    val detailsSubject = io.reactivex.subjects.BehaviorSubject.create<List<TagLevel2Data>>()
    val limitSubject = io.reactivex.subjects.BehaviorSubject.create<Pair<Int, Int>>()
    val errorSubject = io.reactivex.subjects.BehaviorSubject.create<ComponentResource<Any>>()
    /**
     * Defaults of 20 and 50 hold until a server response overwrites them. TagEditResultHandler
     * compares the current tab's total with these limits.
     */
    var includeLimit = 20

    var blockLimit = 50

    init {
        loadTags()
    }

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Status 0 means unselected. On tab 0 a tag toggles between 0 and 1; on any other tab it
     * toggles between 0 and 3. Any other status switches to the tab's value: a tag with status 3
     * tapped on tab 0 becomes 1. Every child whose name matches item.name changes, across all
     * groups.
     */
    fun updateTagSelection(tabIndex: Int, item: PersonalizedTagDataL3) {
        // Nothing is updated before the first load has filled selectedList.
        if (selectedList.isEmpty()) return
        val newList = selectedList.map { info ->
            info.copy(children = info.children.map {
                if (it.name == item.name) {
                    if (tabIndex == 0) {
                        val status = if (it.status == 1) {
                            0
                        } else {
                            1
                        }
                        it.withStatus(status)
                    } else {
                        val status = if (it.status == 3) {
                            0
                        } else {
                            3
                        }
                        it.withStatus(status)
                    }
                } else {
                    it
                }
            })
        }
        selectedList.clear()
        selectedList.addAll(newList)

        // Group totals are rebuilt by summing selectedCount and blockedCount over all level-2
        // entries whose parentName equals the group's name.
        val newTagList = tagList.map { tag ->
            val selectCount = selectedList
                .filter {
                    it.parentName == tag.name
                }
                .sumOf {
                    it.selectedCount
                }
            val blockCount = selectedList
                .filter {
                    it.parentName == tag.name
                }
                .sumOf {
                    it.blockedCount
                }
            tag.copy(selectCount = selectCount, blockCount = blockCount)
        }
        tagList.clear()
        tagList.addAll(newTagList)

        // Both lists are emitted after the fields are replaced, so an observer that reads tagList
        // already sees the new counts.
        detailsSubject.onNext(newList)
        summarySubject.onNext(newTagList)
    }

    fun loadTags() {

        val loading = ComponentResource<PersonalizedTagData>(LoadingState.instance)
        // Loading is posted first, so subscribers see it before the request finishes.
        stateSubject.onNext(loading)

        val dataSource = repository.coreStore
        val section = dataSource.cache.getSection()
        val single = (dataSource.remote.api as ApiService).fetchAllPersonalTags(section, 1)
        val lazyInstance = ErrorResolver.moshi
        val errorMapper = androidx.room.util.SharedHelpers.resolvedErrorResume(single)
        // Failures are replaced through FunctionAdapter kind 25. The response is then mapped by
        // ModelMapper and turned into a ComponentResource by TagEditCallback kind 0, then posted
        // on success by kind 2 or as an error state by kind 1.
        val resolved = single.onErrorResumeNext(FunctionAdapter(errorMapper, 25) as io.reactivex.functions.Function<Throwable, io.reactivex.Single<Nothing>>)
        val mapper = ModelMapper(7)
        val converted = resolved.map(FunctionDispatcher(17, mapper))
        val callback = TagEditCallback(this, 0)
        val mapped = (converted as io.reactivex.Single<Any>).map(CallbackAdapter(11, callback))
        val failure = TagEditCallback(this, 1)
        val withFailure = mapped.doOnError(CallbackAdapter(12, failure))
        val success = TagEditCallback(this, 2)
        val subscribe = withFailure.doOnSuccess(CallbackAdapter(13, success))
            .subscribe()

        // Kept in disposables so that onCleared can cancel a request that has not finished.
        disposables.add(subscribe)
    }

}
