/*
 * Implements the loadTags callbacks of PersonalizedTagViewModel as one function chosen by kind.
 * Kind 0 turns the server's PersonalizedTag into view-model state and returns a ComponentResource.
 * Kind 1 posts a request failure as an error state on stateSubject. Kind 2 posts the finished
 * resource on stateSubject, and any other kind posts a failure on errorSubject.
 */
package com.fentalix.app.ui.personalized.dialog

import app.bookmodel.PersonalizedTagData
import app.bookmodel.TagLevel1Data
import app.bookmodel.TagLevel2Data
import app.model.PersonalizedTag
import app.model.PersonalizedTagDataL1
import app.resource.ComponentResource
import resource.EmptyState
import resource.SuccessState
import app.resource.ErrorResource

class TagEditCallback(
    private val viewModel: PersonalizedTagViewModel,
    private val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                val model = value as PersonalizedTag
        // The previous lists and limits are replaced, so a reload never appends to old data.
        viewModel.tagList.clear()
        viewModel.includeLimit = model.limitChoice
        viewModel.blockLimit = model.limitRemove
        viewModel.selectedList.clear()
        val list = model.list as List<PersonalizedTagDataL1>
        // Each level-1 group adds its children as level-2 entries tagged with the group name and a
        // true flag. It also adds one summary entry whose counts are the sums of its children's
        // type1Count and type3Count.
        list.forEach { l2 ->
            val children = l2.children
            viewModel.selectedList.addAll(children.map {
                TagLevel2Data(l2.name, it.name, it.children, true)
            })
            viewModel.tagList.add(TagLevel1Data(l2.name,
                children.sumOf { it.type1Count },
                children.sumOf { it.type3Count }
            ))
        }
        // An empty list yields a EmptyState.instance state carrying no data.
        return if (list.isEmpty()) ComponentResource<PersonalizedTagData>(EmptyState.instance) else ComponentResource(
            SuccessState.instance,
            PersonalizedTagData(
                model.showType,
                viewModel.includeLimit,
                viewModel.blockLimit,
                viewModel.tagList,
                viewModel.selectedList
            )
        )
            }
            1 -> {
                val it = value as Throwable
        // The error state carries a code and a description, both derived from the throwable.
        viewModel.stateSubject.onNext(
            ComponentResource(ErrorResource(androidx.room.util.SharedHelpers.errorCode(it, it), androidx.room.util.SharedHelpers.errorDescription("desc", it)))
        )
            }
            2 -> {
                val it2 = value as ComponentResource<PersonalizedTagData>
        viewModel.stateSubject.onNext(it2)
            }
            else -> {
                val it3 = value as Throwable
        viewModel.errorSubject.onNext(
            ComponentResource(ErrorResource(androidx.room.util.SharedHelpers.errorCode(it3, it3), androidx.room.util.SharedHelpers.errorDescription("desc", it3)))
        )
            }
        }
        // Kinds 1 and 2 and all other kinds return Unit; only kind 0 returns a value, which feeds
        // the next map step.
        return Unit
    }
}
