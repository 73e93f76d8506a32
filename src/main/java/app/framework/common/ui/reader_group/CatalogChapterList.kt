/*
 * Given a freshly fetched chapter list, fills in missing previous and next ids on chapter states
 * already cached in the view model. It also appends every chapter id to the loaded ids and returns
 * the list as a success resource. Each updated state is written back, and a state whose id matches
 * the current chapter replaces mCurrentChapter.
 */
package app.framework.common.ui.reader_group

import app.model.Chapter
import resource.Resource
import resource.ResourceStatus

internal class CatalogChapterList(private val model: BookReaderViewModel) : Function1<List<Chapter>, Resource<List<Chapter>>> {
    override fun invoke(list: List<Chapter>): Resource<List<Chapter>> {
        val total = list.size
        val loadedIdList = model.loadedChapterIds
        loadedIdList.addAll(list.mapIndexed { index, chapter ->
            // the state stored under id 0 gets linked to the second chapter of the list
            if (index == 0) {
                model.chapterStates[0]?.let { firstState ->
                    if (firstState.next == null && 1 < total) firstState.next = list[1].id
                    model.chapterStates.put(0, firstState)
                    if (model.mCurrentChapter.id == 0) {
                        model.mCurrentChapter = firstState
                    }
                }
            }
            model.chapterStates[chapter.id]?.let { state ->
                if (state.next == null && index < total - 1) state.next = list[index + 1].id
                if (state.prev == null && index > 0) state.prev = list[index - 1].id
                model.chapterStates.put(chapter.id, state)
                if (model.mCurrentChapter.id == state.id) {
                    model.mCurrentChapter = state
                }
            }
            chapter.id
        })
        return Resource(ResourceStatus.Success, list)
    }
}
