/*
 * Compares an old and a new list for DiffUtil so a library list can be updated in place. The
 * private type picks how elements are read: 0 for shelf entries (ExtendBookShelf), 1 for
 * second-level tags (TagLevel2Data), and any other value for reading-log rows (ReadLogItem).
 * areItemsTheSame matches identity, and areContentsTheSame decides whether a matched item must be
 * rebound. getChangePayload then returns a small integer code for a partial rebind. Both lists
 * must be set before DiffUtil calls in.
 */
package com.fentalix.app.ui.library

import androidx.recyclerview.widget.DiffUtil
import app.util.AppUtils
import app.model.ExtendBookShelf
import app.model.PersonalizedTagDataL3
import app.model.ReadLogItem
import app.bookmodel.TagLevel2Data

class LibraryDiffCallback private constructor(
    private val type:Int
) : DiffUtil.Callback() {

    /**
     * Both lists are lateinit, so reading one before it is assigned throws; each element is cast
     * to the class chosen by type, so a list of another class fails with ClassCastException.
     */
    lateinit var mOldList:List<Any>
    lateinit var mNewList:List<Any>

    /**
     * Chooses the reading-log branch (type 2) and leaves both lists unset, so the caller must
     * assign them before diffing.
     */
    constructor() :this(2)

    constructor(type:Int, mOldList:List<Any>, mNewList:List<Any>) :this(type) {
        this.mOldList = mOldList
        this.mNewList = mNewList
    }

    override fun getOldListSize(): Int {
        return mOldList.size
    }

    override fun getNewListSize(): Int {
        return mNewList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when(type) {
            0 -> {
                val oldItem = mOldList[oldItemPosition] as ExtendBookShelf
                val newItem = mNewList[newItemPosition] as ExtendBookShelf
                // Shelf entries match on bookShelf.tId through AppUtils.objectsEqual.
                AppUtils.objectsEqual(oldItem.bookShelf.tId, newItem.bookShelf.tId)
            }
            1 -> {
                val oldItem = mOldList[oldItemPosition] as TagLevel2Data
                val newItem = mNewList[newItemPosition] as TagLevel2Data
                // Tags match on name alone.
                AppUtils.objectsEqual(oldItem.name, newItem.name)
            }
            else -> {
                val oldItem = mOldList[oldItemPosition] as ReadLogItem
                val newItem = mNewList[newItemPosition] as ReadLogItem
                // Reading-log rows match on bookId.
                oldItem.bookId == newItem.bookId
            }
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when(type) {
            0 -> {
                val old = mOldList[oldItemPosition] as ExtendBookShelf
                val oldBook = old.bookShelf
                val oldPos = old.indexPosition
                val oldFolders = old.list
                val new = mNewList[newItemPosition] as ExtendBookShelf
                val newBook = new.bookShelf
                val newPos = new.indexPosition
                val newFolders =new.list
                var sameContent = oldBook.bookId == newBook.bookId &&
                        oldFolders.size == newFolders.size
                        && oldBook.bookUpdateState == newBook.bookUpdateState
                        && oldBook.badgeText == newBook.badgeText
                        && oldBook.badgeColor == newBook.badgeColor
                // Folders carry bookId 0, so two folders must also have the same folderName to
                // count as unchanged.
                if (oldBook.bookId == 0 && newBook.bookId == 0) {
                    sameContent =
                        sameContent and AppUtils.objectsEqual(oldBook.folderName, newBook.folderName)
                }
                // Adds the indexPosition comparison; the badge checks repeat the ones above.
                sameContent = sameContent and AppUtils.objectsEqual(oldPos, newPos)
                    .and(AppUtils.objectsEqual(oldBook.badgeText, newBook.badgeText))
                    .and(AppUtils.objectsEqual(oldBook.badgeColor, newBook.badgeColor))
                // For two folders with the same number of children, any child whose order differs
                // at the same index marks the folder changed: orders [1,2] against [2,1] give
                // false.
                if (oldFolders.size == newFolders.size && oldBook.bookId == 0 && newBook.bookId == 0) {
                    oldFolders.forEachIndexed { index, _ ->
                        if ((oldFolders[index] as ExtendBookShelf).bookShelf.order != (newFolders[index] as ExtendBookShelf).bookShelf.order) {
                            sameContent = false
                        }
                    }
                }
                sameContent
            }
            1 -> {
                val old = mOldList[oldItemPosition] as TagLevel2Data
                val n1 = old.name
                val c1 = old.selectedCount
                val e1 = old.expandStatus
                val cd1 = old.children

                val new = mNewList[newItemPosition] as TagLevel2Data
                val n2 = new.name
                val c2 = new.selectedCount
                val e2 = new.expandStatus
                val cd2 = new.children

                // A tag is unchanged only if its name, selected count and expand state match and
                // each third-level child has the same status as the new child at its index.
                var sameContent = n1 == n2
                        && c1 == c2
                        && e1 == e2
                cd1.forEachIndexed { j, o ->
                    val ca = o as PersonalizedTagDataL3
                    val cb = cd2[j] as PersonalizedTagDataL3
                    if (ca.status != cb.status) sameContent = false
                }
                sameContent
            }
            else -> {
                val old = mOldList[oldItemPosition] as ReadLogItem
                val new = mNewList[newItemPosition] as ReadLogItem
                // Any differing field marks the row changed; a new readTime alone gives false.
                AppUtils.objectsEqual(old.bookId, new.bookId)
                    .and(AppUtils.objectsEqual(old.bookName, new.bookName))
                    .and(AppUtils.objectsEqual(old.chapterTitle, new.chapterTitle))
                    .and(AppUtils.objectsEqual(old.chapterId, new.chapterId))
                    .and(AppUtils.objectsEqual(old.position, new.position))
                    .and(AppUtils.objectsEqual(old.readTime, new.readTime))
                    .and(AppUtils.objectsEqual(old.bookCover, new.bookCover))
            }
        }
    }
    /**
     * Returns a code only for matched items that differ in a known way; null means no payload, so
     * the row is rebound in full.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        when(type){
            0 -> {
                val old = mOldList[oldItemPosition] as ExtendBookShelf
                val new = mNewList[newItemPosition] as ExtendBookShelf
                val oldBook = old.bookShelf
                val newBook = new.bookShelf
                // For shelf entries the first matching rule wins: 2 for a renamed folder, then 3
                // for a new update state, then 5 for a badge change. A change to only
                // indexPosition or folder order falls through to null.
                if (oldBook.bookId == newBook.bookId) {
                    if (oldBook.bookId == 0 && newBook.bookId == 0 && !AppUtils.objectsEqual(oldBook.folderName, newBook.folderName)){
                        return 2
                    }else if (oldBook.bookUpdateState != newBook.bookUpdateState){
                        return 3
                    } else if (oldBook.badgeText != newBook.badgeText || oldBook.badgeColor != newBook.badgeColor){
                        return 5
                    }
                }
            }
            1 -> {
                val old = mOldList[oldItemPosition] as TagLevel2Data
                val new = mNewList[newItemPosition] as TagLevel2Data
                if(old.name == new.name){
                    // For tags, 1 marks a selected-count change and 2 an expand-state change; when
                    // both change, only 1 is returned.
                    if(!AppUtils.objectsEqual(old.selectedCount, new.selectedCount)){
                        return 1
                    }
                    if(!AppUtils.objectsEqual(old.expandStatus, new.expandStatus)){
                        return 2
                    }
                }
            }
            else -> {

            }
        }
        // Reading-log rows, and shelf or tag changes that match no rule above, get no payload.
        return null
    }
}
