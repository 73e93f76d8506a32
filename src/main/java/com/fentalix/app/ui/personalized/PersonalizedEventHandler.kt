/*
 * Routes a result into PersonalizedViewModel according to the type fixed at construction. Type 0
 * pushes list results into resultSubject, type 1 rebuilds tagItems from a tag-and-class payload,
 * and any other type pushes tag states into tagStateSubject.
 */
package com.fentalix.app.ui.personalized

import app.bookmodel.PersonalizedBookListData
import app.bookmodel.TagLevel2Data
import app.model.PersonalTagAndClass
import app.resource.ComponentResource
import resource.SuccessState

class PersonalizedEventHandler(
    val personalizedViewModel: PersonalizedViewModel,
    val type: Int,
) :
    (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (type) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                personalizedViewModel.resultSubject.onNext(p1 as ComponentResource<List<PersonalizedBookListData>>)
            }
            1 -> {
                val data = p1 as PersonalTagAndClass
                personalizedViewModel.tagItems.run {
                    this.clear()
                    // Clearing first means tagItems holds only this payload's classes, never
                    // entries left from an earlier call; filterNotNull drops null entries before
                    // sorting.
                    addAll(data.classList.filterNotNull().sortedWith(androidx.room.util.ListOrderComparator(12)))
                }
                // Only this branch returns a value other than Unit: the same payload wrapped in a
                // ComponentResource with SuccessState.instance.
                return ComponentResource(SuccessState.instance, data)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                personalizedViewModel.tagStateSubject.onNext(p1 as ComponentResource<List<TagLevel2Data>>)
            }
        }
        return Unit
    }
}
