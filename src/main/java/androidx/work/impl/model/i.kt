package androidx.work.impl.model

import database.DbConnection
import app.book.entity.BookShelfEntity
import app.book.entity.ImageEntity

/**
 * Runs the statement chosen by [mode]. [generation] and [value] are bound as each query needs: for
 * the book_shelf modes they hold the user id and a folder name or tId. The result is a row object,
 * null when no row matches, or Unit for writes.
 */
private fun  asyncLoadDb(
    connection: DbConnection,
    mode: Int, generation: Int, value: String
): Any? {
    when (mode) {

        // Reads at most the first row and returns null when none matches.
        0 -> return connection.prepare("SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?").use { statement ->
            statement.bindText(1, value)
            statement.bindLong(2, generation.toLong())
            // Columns are found by name, so the table's column order does not matter here.
            val indexWorkSpecId: Int =
                androidx.room.util.a_2.g(statement, "work_spec_id")
            val indexGeneration: Int =
                androidx.room.util.a_2.g(statement, "generation")
            val indexSystemId: Int =
                androidx.room.util.a_2.g(statement, "system_id")
            if (statement.step()) {
                SystemIdInfo(
                    statement.getText(indexWorkSpecId),
                    statement.getLong(indexGeneration).toInt(),
                    statement.getLong(indexSystemId).toInt()
                )
            } else null
        }

        // Here [generation] carries the stop reason and [value] the id, bound in the reverse order
        // of mode 0.
        1 -> return connection.prepare("UPDATE workspec SET stop_reason=? WHERE id=?").use { statement ->
            statement.bindLong(1, generation.toLong())
            statement.bindText(2, value)
            statement.step()
            Unit
        }

        // Sets the override to Long.MAX_VALUE only while the stored override generation still
        // matches, so an override set for a newer generation is left as it is.
        2 -> return connection.prepare("UPDATE workspec SET next_schedule_time_override=9223372036854775807 WHERE (id=? AND next_schedule_time_override_generation=?)").use { statement ->
            statement.bindText(1, value)
            statement.bindLong(2, generation.toLong())
            statement.step()
            Unit
        }

        // Deletes only rows with a non-positive bookId and a top value below 2 in the given folder
        // for the given user.
        3 -> return connection.prepare("delete from book_shelf where folderName = ? and userId=? and bookId <=0 and top < 2")
            .use { statement ->
                statement.bindText(1, value)
                statement.bindLong(2, generation.toLong())
                statement.step()
                Unit
            }

        // Maps only the first matching row and returns null when there is none.
        4 -> return connection.prepare("select * from book_shelf where userId=? and folderName = ? and bookId <= 0")
            .use { statement ->
                statement.bindLong(1, generation.toLong())
                statement.bindText(2, value)
                val indexId: Int =
                    androidx.room.util.a_2.g(statement, "userId")
                val indexSectionId: Int =
                    androidx.room.util.a_2.g(statement, "sectionId")
                val indexBookStatus: Int =
                    androidx.room.util.a_2.g(statement, "bookStatus")
                val indexBookUpdate: Int =
                    androidx.room.util.a_2.g(statement, "bookUpdate")
                val indexBookChapters: Int =
                    androidx.room.util.a_2.g(statement, "bookChapters")
                val indexLastChapterId: Int =
                    androidx.room.util.a_2.g(statement, "lastChapterId")
                val indexLastChapterTitle: Int =
                    androidx.room.util.a_2.g(statement, "lastChapterTitle")
                val indexIsGive: Int =
                    androidx.room.util.a_2.g(statement, "isGive")
                val indexBookId: Int =
                    androidx.room.util.a_2.g(statement, "bookId")
                val indexBookName: Int =
                    androidx.room.util.a_2.g(statement, "bookName")
                val indexSubClassName: Int =
                    androidx.room.util.a_2.g(statement, "subClassName")
                val indexBadgeText: Int =
                    androidx.room.util.a_2.g(statement, "badgeText")
                val indexBadgeColor: Int =
                    androidx.room.util.a_2.g(statement, "badgeColor")
                val indexTId: Int = androidx.room.util.a_2.g(statement, "tId")
                val indexFolderName: Int =
                    androidx.room.util.a_2.g(statement, "folderName")
                val indexOrderFile: Int =
                    androidx.room.util.a_2.g(statement, "orderFile")
                val indexOrder: Int = androidx.room.util.a_2.g(statement, "order")
                val indexTop: Int = androidx.room.util.a_2.g(statement, "top")
                val indexCreateTime: Int =
                    androidx.room.util.a_2.g(statement, "createTime")
                val indexBookUpdateState: Int =
                    androidx.room.util.a_2.g(statement, "bookUpdateState")
                val indexBookChecked: Int =
                    androidx.room.util.a_2.g(statement, "bookChecked")
                val indexTotalPv: Int = androidx.room.util.a_2.g(statement, "totalPv")
                val indexSourceTotalPv: Int =
                    androidx.room.util.a_2.g(statement, "sourceTotalPv")
                val indexBookType: Int =
                    androidx.room.util.a_2.g(statement, "book_type")
                val indexVert: Int = androidx.room.util.a_2.g(statement, "vert")
                val indexHorz: Int = androidx.room.util.a_2.g(statement, "horz")
                var _result: BookShelfEntity?
                if (statement.step()) {
                    // The first constructor argument is read from the userId column.
                    val _tmpId: Int = statement.getLong(indexId).toInt()
                    val _tmpSectionId: Int = statement.getLong(indexSectionId).toInt()
                    val _tmpBookStatus: Int = statement.getLong(indexBookStatus).toInt()
                    val _tmpBookUpdate: Long = statement.getLong(indexBookUpdate)
                    val _tmpBookChapters: Int = statement.getLong(indexBookChapters).toInt()
                    val _tmpLastChapterId: Int = statement.getLong(indexLastChapterId).toInt()
                    val _tmpLastChapterTitle: String = statement.getText(indexLastChapterTitle)
                    val _tmpIsGive: Int = statement.getLong(indexIsGive).toInt()
                    val _tmpBookId: Int = statement.getLong(indexBookId).toInt()
                    val _tmpBookName: String = statement.getText(indexBookName)
                    val _tmpSubClassName: String = statement.getText(indexSubClassName)
                    val _tmpBadgeText: String = statement.getText(indexBadgeText)
                    val _tmpBadgeColor: String = statement.getText(indexBadgeColor)
                    val _tmpTId: String = statement.getText(indexTId)
                    val _tmpFolderName: String = statement.getText(indexFolderName)
                    // REAL columns are narrowed to Float here, so values can lose precision.
                    val _tmpOrderFile: Float = statement.getDouble(indexOrderFile).toFloat()
                    val _tmpOrder: Float = statement.getDouble(indexOrder).toFloat()
                    val _tmpTop: Int = statement.getLong(indexTop).toInt()
                    val _tmpCreateTime: Long = statement.getLong(indexCreateTime)
                    // Any nonzero stored value reads as true.
                    val _tmpBookUpdateState: Boolean = statement.getLong(indexBookUpdateState)
                        .toInt() != 0
                    val _tmpBookChecked: Int = statement.getLong(indexBookChecked).toInt()
                    val _tmpTotalPv: String = statement.getText(indexTotalPv)
                    val _tmpSourceTotalPv: Int = statement.getLong(indexSourceTotalPv).toInt()
                    val _tmpBookType: Int = statement.getLong(indexBookType).toInt()
                    val _tmpVert: ImageEntity?
                    if (statement.isNull(indexVert) && statement.isNull(indexHorz)) {
                        _tmpVert = null
                    } else {
                        val _tmpVert_vert: String?
                        if (statement.isNull(indexVert)) {
                            _tmpVert_vert = null
                        } else {
                            _tmpVert_vert = statement.getText(indexVert)
                        }
                        val _tmpVert_horz: String?
                        if (statement.isNull(indexHorz)) {
                            _tmpVert_horz = null
                        } else {
                            _tmpVert_horz = statement.getText(indexHorz)
                        }
                        _tmpVert = ImageEntity(_tmpVert_vert, _tmpVert_horz)
                    }
                    _result = BookShelfEntity(
                        _tmpId, _tmpSectionId, _tmpBookStatus,
                        _tmpBookUpdate, _tmpBookChapters, _tmpLastChapterId,
                        _tmpLastChapterTitle, _tmpIsGive, _tmpBookId,
                        _tmpBookName, _tmpSubClassName, _tmpVert,
                        _tmpBadgeText, _tmpBadgeColor, _tmpTId,
                        _tmpFolderName, _tmpOrderFile, _tmpOrder,
                        _tmpTop, _tmpCreateTime, _tmpBookUpdateState,
                        _tmpBookChecked, _tmpTotalPv, _tmpSourceTotalPv,
                        _tmpBookType
                    )
                } else _result = null
                _result
            }

        // Sets book_type to 1 on every row with a positive bookId for that user and tId.
        5 -> return connection.prepare("update book_shelf set book_type=? where userId=? and tId=? and bookId > 0")
            .use { statement ->
                statement.bindLong(1, 1)
                statement.bindLong(2, generation.toLong())
                statement.bindText(3, value)
                statement.step()
                Unit
            }

        else -> return connection.prepare("select * from book_shelf where userId=? and tId = ? and bookId > 0")
            .use { statement ->
                statement.bindLong(1, generation.toLong())
                statement.bindText(2, value)
                val indexId: Int =
                    androidx.room.util.a_2.g(statement, "userId")
                val indexSectionId: Int =
                    androidx.room.util.a_2.g(statement, "sectionId")
                val indexBookStatus: Int =
                    androidx.room.util.a_2.g(statement, "bookStatus")
                val indexBookUpdate: Int =
                    androidx.room.util.a_2.g(statement, "bookUpdate")
                val indexBookChapters: Int =
                    androidx.room.util.a_2.g(statement, "bookChapters")
                val indexLastChapterId: Int =
                    androidx.room.util.a_2.g(statement, "lastChapterId")
                val indexLastChapterTitle: Int =
                    androidx.room.util.a_2.g(statement, "lastChapterTitle")
                val indexIsGive: Int =
                    androidx.room.util.a_2.g(statement, "isGive")
                val indexBookId: Int =
                    androidx.room.util.a_2.g(statement, "bookId")
                val indexBookName: Int =
                    androidx.room.util.a_2.g(statement, "bookName")
                val indexSubClassName: Int =
                    androidx.room.util.a_2.g(statement, "subClassName")
                val indexBadgeText: Int =
                    androidx.room.util.a_2.g(statement, "badgeText")
                val indexBadgeColor: Int =
                    androidx.room.util.a_2.g(statement, "badgeColor")
                val indexTId: Int = androidx.room.util.a_2.g(statement, "tId")
                val indexFolderName: Int =
                    androidx.room.util.a_2.g(statement, "folderName")
                val indexOrderFile: Int =
                    androidx.room.util.a_2.g(statement, "orderFile")
                val indexOrder: Int = androidx.room.util.a_2.g(statement, "order")
                val indexTop: Int = androidx.room.util.a_2.g(statement, "top")
                val indexCreateTime: Int =
                    androidx.room.util.a_2.g(statement, "createTime")
                val indexBookUpdateState: Int =
                    androidx.room.util.a_2.g(statement, "bookUpdateState")
                val indexBookChecked: Int =
                    androidx.room.util.a_2.g(statement, "bookChecked")
                val indexTotalPv: Int = androidx.room.util.a_2.g(statement, "totalPv")
                val indexSourceTotalPv: Int =
                    androidx.room.util.a_2.g(statement, "sourceTotalPv")
                val indexBookType: Int =
                    androidx.room.util.a_2.g(statement, "book_type")
                val indexVert: Int = androidx.room.util.a_2.g(statement, "vert")
                val indexHorz: Int = androidx.room.util.a_2.g(statement, "horz")
                var _result: BookShelfEntity?
                if (statement.step()) {
                    val _tmpId: Int = statement.getLong(indexId).toInt()
                    val _tmpSectionId: Int = statement.getLong(indexSectionId).toInt()
                    val _tmpBookStatus: Int = statement.getLong(indexBookStatus).toInt()
                    val _tmpBookUpdate: Long = statement.getLong(indexBookUpdate)
                    val _tmpBookChapters: Int = statement.getLong(indexBookChapters).toInt()
                    val _tmpLastChapterId: Int = statement.getLong(indexLastChapterId).toInt()
                    val _tmpLastChapterTitle: String = statement.getText(indexLastChapterTitle)
                    val _tmpIsGive: Int = statement.getLong(indexIsGive).toInt()
                    val _tmpBookId: Int = statement.getLong(indexBookId).toInt()
                    val _tmpBookName: String = statement.getText(indexBookName)
                    val _tmpSubClassName: String = statement.getText(indexSubClassName)
                    val _tmpBadgeText: String = statement.getText(indexBadgeText)
                    val _tmpBadgeColor: String = statement.getText(indexBadgeColor)
                    val _tmpTId: String = statement.getText(indexTId)
                    val _tmpFolderName: String = statement.getText(indexFolderName)
                    val _tmpOrderFile: Float = statement.getDouble(indexOrderFile).toFloat()
                    val _tmpOrder: Float = statement.getDouble(indexOrder).toFloat()
                    val _tmpTop: Int = statement.getLong(indexTop).toInt()
                    val _tmpCreateTime: Long = statement.getLong(indexCreateTime)
                    val _tmpBookUpdateState: Boolean = statement.getLong(indexBookUpdateState)
                        .toInt() != 0
                    val _tmpBookChecked: Int = statement.getLong(indexBookChecked).toInt()
                    val _tmpTotalPv: String = statement.getText(indexTotalPv)
                    val _tmpSourceTotalPv: Int = statement.getLong(indexSourceTotalPv).toInt()
                    val _tmpBookType: Int = statement.getLong(indexBookType).toInt()
                    val _tmpVert: ImageEntity?
                    if (statement.isNull(indexVert) && statement.isNull(indexHorz)) {
                        _tmpVert = null
                    } else {
                        val _tmpVert_vert: String?
                        if (statement.isNull(indexVert)) {
                            _tmpVert_vert = null
                        } else {
                            _tmpVert_vert = statement.getText(indexVert)
                        }
                        val _tmpVert_horz: String?
                        if (statement.isNull(indexHorz)) {
                            _tmpVert_horz = null
                        } else {
                            _tmpVert_horz = statement.getText(indexHorz)
                        }
                        _tmpVert = ImageEntity(_tmpVert_vert, _tmpVert_horz)
                    }
                    _result = BookShelfEntity(
                        _tmpId, _tmpSectionId, _tmpBookStatus,
                        _tmpBookUpdate, _tmpBookChapters, _tmpLastChapterId,
                        _tmpLastChapterTitle, _tmpIsGive, _tmpBookId,
                        _tmpBookName, _tmpSubClassName, _tmpVert,
                        _tmpBadgeText, _tmpBadgeColor, _tmpTId,
                        _tmpFolderName, _tmpOrderFile, _tmpOrder,
                        _tmpTop, _tmpCreateTime, _tmpBookUpdateState,
                        _tmpBookChecked, _tmpTotalPv, _tmpSourceTotalPv,
                        _tmpBookType
                    )
                } else _result = null
                _result
            }
    }
}

/**
 * Runs one of several fixed statements, selected by [a], on the connection it is invoked with.
 */
class i : Function1<Any?, Any?> {

    @JvmField
    val a: Int
    @JvmField
    val b: Int
    @JvmField
    val c: String

    /**
     * Both constructors fill the same three fields. They differ only in the order of the first two
     * arguments.
     */
    constructor(generation: Int, workSpecId: String, mode: Int) {
        this.a = mode
        this.b = generation
        this.c = workSpecId
    }

    constructor(workSpecId: String, generation: Int, mode: Int) {
        this.a = mode
        this.c = workSpecId
        this.b = generation
    }

    override fun invoke(db: Any?): Any? {
        // The invoked argument must be a DbConnection, or the cast throws ClassCastException.
        return asyncLoadDb(db as DbConnection, a, b, c)
    }
}
