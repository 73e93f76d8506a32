/*
 * Runs one of seven fixed SQL statements on a Room SQLiteConnection: lookups and updates on the
 * work tables SystemIdInfo and workspec, and a delete, two lookups and an update on book_shelf.
 * FixedStatementRunner stores a mode, an integer and a string when it is built. When it is invoked
 * with a connection, it passes them to asyncLoadDb, which picks the statement by mode, binds the
 * integer and the string in that statement's parameter order, and steps it once. Read modes map at
 * most one row into SystemIdInfo or BookShelfEntity, and write modes return Unit. use closes each
 * statement when its branch finishes, even when binding or reading throws.
 */
package androidx.work.impl.model

import androidx.room.util.getColumnIndexOrThrow

import androidx.sqlite.SQLiteConnection
import app.book.entity.BookShelfEntity
import app.book.entity.ImageEntity

/**
 * Runs the statement chosen by [mode]. [generation] and [value] are bound as each query needs: for
 * the book_shelf modes they hold the user id and a folder name or tId. The result is a row object,
 * null when no row matches, or Unit for writes.
 */
private fun  asyncLoadDb(
    connection: SQLiteConnection,
    mode: Int, generation: Int, value: String
): Any? {
    // Modes 0 to 5 each have their own statement, and every other value, negative ones included,
    // falls to the book_shelf lookup in else; for example, mode 7 with generation 12 and value
    // "t1" selects the book row of user 12 with tId t1.
    when (mode) {

        // Reads at most the first row and returns null when none matches.
        0 -> return connection.prepare("SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?").use { statement ->
            statement.bindText(1, value)
            // Binding is 1-based: index 1 gets the work spec id and index 2 the generation,
            // matching the two placeholders in order.
            statement.bindLong(2, generation.toLong())
            // Columns are found by name, so the table's column order does not matter here.
            val indexWorkSpecId: Int =
                getColumnIndexOrThrow(statement, "work_spec_id")
            // getColumnIndexOrThrow throws when the named column is absent from the statement's
            // result columns.
            val indexGeneration: Int =
                getColumnIndexOrThrow(statement, "generation")
            val indexSystemId: Int =
                getColumnIndexOrThrow(statement, "system_id")
            // step returns true only if a row is available, and it is called once, so any later
            // row with the same id and generation is never read.
            if (statement.step()) {
                // Both integer columns are read as Long and cut to Int with toInt, which keeps
                // only the low 32 bits of a larger stored value.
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
            // step runs the UPDATE to completion; the number of changed rows is not read, so an
            // unknown id changes nothing and still returns Unit.
            statement.step()
            Unit
        }

        // Sets the override to Long.MAX_VALUE only while the stored override generation still
        // matches, so an override set for a newer generation is left as it is.
        2 -> return connection.prepare("UPDATE workspec SET next_schedule_time_override=9223372036854775807 WHERE (id=? AND next_schedule_time_override_generation=?)").use { statement ->
            statement.bindText(1, value)
            // The generation must equal the stored next_schedule_time_override_generation; for
            // example, a row stored with generation 3 and a call with generation 2 is left
            // unchanged.
            statement.bindLong(2, generation.toLong())
            statement.step()
            Unit
        }

        // Deletes only rows with a non-positive bookId and a top value below 2 in the given folder
        // for the given user.
        3 -> return connection.prepare("delete from book_shelf where folderName = ? and userId=? and bookId <=0 and top < 2")
            .use { statement ->
                statement.bindText(1, value)
                // Here the user id goes to the second parameter, after the folder name, whereas
                // mode 4 binds it first.
                statement.bindLong(2, generation.toLong())
                statement.step()
                Unit
            }

        // Maps only the first matching row and returns null when there is none.
        4 -> return connection.prepare("select * from book_shelf where userId=? and folderName = ? and bookId <= 0")
            .use { statement ->
                statement.bindLong(1, generation.toLong())
                // Parameter 1 is the user id and parameter 2 the folder name, the reverse of the
                // delete in mode 3.
                statement.bindText(2, value)
                // Every column the BookShelfEntity constructor needs must be present in
                // book_shelf; a renamed or missing column makes this lookup throw before any row
                // is stepped.
                val indexId: Int =
                    getColumnIndexOrThrow(statement, "userId")
                val indexSectionId: Int =
                    getColumnIndexOrThrow(statement, "sectionId")
                val indexBookStatus: Int =
                    getColumnIndexOrThrow(statement, "bookStatus")
                val indexBookUpdate: Int =
                    getColumnIndexOrThrow(statement, "bookUpdate")
                val indexBookChapters: Int =
                    getColumnIndexOrThrow(statement, "bookChapters")
                val indexLastChapterId: Int =
                    getColumnIndexOrThrow(statement, "lastChapterId")
                val indexLastChapterTitle: Int =
                    getColumnIndexOrThrow(statement, "lastChapterTitle")
                val indexIsGive: Int =
                    getColumnIndexOrThrow(statement, "isGive")
                val indexBookId: Int =
                    getColumnIndexOrThrow(statement, "bookId")
                val indexBookName: Int =
                    getColumnIndexOrThrow(statement, "bookName")
                val indexSubClassName: Int =
                    getColumnIndexOrThrow(statement, "subClassName")
                val indexBadgeText: Int =
                    getColumnIndexOrThrow(statement, "badgeText")
                val indexBadgeColor: Int =
                    getColumnIndexOrThrow(statement, "badgeColor")
                val indexTId: Int = getColumnIndexOrThrow(statement, "tId")
                val indexFolderName: Int =
                    getColumnIndexOrThrow(statement, "folderName")
                val indexOrderFile: Int =
                    getColumnIndexOrThrow(statement, "orderFile")
                val indexOrder: Int = getColumnIndexOrThrow(statement, "order")
                val indexTop: Int = getColumnIndexOrThrow(statement, "top")
                val indexCreateTime: Int =
                    getColumnIndexOrThrow(statement, "createTime")
                val indexBookUpdateState: Int =
                    getColumnIndexOrThrow(statement, "bookUpdateState")
                val indexBookChecked: Int =
                    getColumnIndexOrThrow(statement, "bookChecked")
                val indexTotalPv: Int = getColumnIndexOrThrow(statement, "totalPv")
                val indexSourceTotalPv: Int =
                    getColumnIndexOrThrow(statement, "sourceTotalPv")
                val indexBookType: Int =
                    getColumnIndexOrThrow(statement, "book_type")
                // vert and horz are the nullable columns of book_shelf, so they are the only ones
                // checked with isNull below.
                val indexVert: Int = getColumnIndexOrThrow(statement, "vert")
                val indexHorz: Int = getColumnIndexOrThrow(statement, "horz")
                // Stays null when no folder row matches the user and folder name.
                var _result: BookShelfEntity?
                if (statement.step()) {
                    // The first constructor argument is read from the userId column.
                    val _tmpId: Int = statement.getLong(indexId).toInt()
                    val _tmpSectionId: Int = statement.getLong(indexSectionId).toInt()
                    val _tmpBookStatus: Int = statement.getLong(indexBookStatus).toInt()
                    // bookUpdate and createTime keep their full Long values, while the other
                    // integer columns are narrowed with toInt.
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
                    // bookChecked stays an Int, although bookUpdateState above becomes a Boolean.
                    val _tmpBookChecked: Int = statement.getLong(indexBookChecked).toInt()
                    val _tmpTotalPv: String = statement.getText(indexTotalPv)
                    val _tmpSourceTotalPv: Int = statement.getLong(indexSourceTotalPv).toInt()
                    val _tmpBookType: Int = statement.getLong(indexBookType).toInt()
                    // The image object is null only when both vert and horz are NULL; with vert
                    // NULL and horz '' (its column default), the result is ImageEntity(null, "").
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
                    // Arguments follow the constructor's order, not the column order, and the
                    // image goes between subClassName and badgeText.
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
                // The use block yields this value as the branch's return value, after the
                // statement has been closed.
                _result
            }

        // Sets book_type to 1 on every row with a positive bookId for that user and tId.
        5 -> return connection.prepare("update book_shelf set book_type=? where userId=? and tId=? and bookId > 0")
            .use { statement ->
                statement.bindLong(1, 1)
                // Binding continues at parameter 2 because parameter 1 holds the constant;
                // generation carries the user id and value the tId.
                statement.bindLong(2, generation.toLong())
                statement.bindText(3, value)
                statement.step()
                Unit
            }

        else -> return connection.prepare("select * from book_shelf where userId=? and tId = ? and bookId > 0")
            .use { statement ->
                statement.bindLong(1, generation.toLong())
                // Uses the same mapping as mode 4 but filters by tId and bookId > 0, so it yields
                // a book row, never a folder row; with the key (userId, tId), at most one row can
                // match.
                statement.bindText(2, value)
                val indexId: Int =
                    getColumnIndexOrThrow(statement, "userId")
                val indexSectionId: Int =
                    getColumnIndexOrThrow(statement, "sectionId")
                val indexBookStatus: Int =
                    getColumnIndexOrThrow(statement, "bookStatus")
                val indexBookUpdate: Int =
                    getColumnIndexOrThrow(statement, "bookUpdate")
                val indexBookChapters: Int =
                    getColumnIndexOrThrow(statement, "bookChapters")
                val indexLastChapterId: Int =
                    getColumnIndexOrThrow(statement, "lastChapterId")
                val indexLastChapterTitle: Int =
                    getColumnIndexOrThrow(statement, "lastChapterTitle")
                val indexIsGive: Int =
                    getColumnIndexOrThrow(statement, "isGive")
                val indexBookId: Int =
                    getColumnIndexOrThrow(statement, "bookId")
                val indexBookName: Int =
                    getColumnIndexOrThrow(statement, "bookName")
                val indexSubClassName: Int =
                    getColumnIndexOrThrow(statement, "subClassName")
                val indexBadgeText: Int =
                    getColumnIndexOrThrow(statement, "badgeText")
                val indexBadgeColor: Int =
                    getColumnIndexOrThrow(statement, "badgeColor")
                val indexTId: Int = getColumnIndexOrThrow(statement, "tId")
                val indexFolderName: Int =
                    getColumnIndexOrThrow(statement, "folderName")
                val indexOrderFile: Int =
                    getColumnIndexOrThrow(statement, "orderFile")
                val indexOrder: Int = getColumnIndexOrThrow(statement, "order")
                val indexTop: Int = getColumnIndexOrThrow(statement, "top")
                val indexCreateTime: Int =
                    getColumnIndexOrThrow(statement, "createTime")
                val indexBookUpdateState: Int =
                    getColumnIndexOrThrow(statement, "bookUpdateState")
                val indexBookChecked: Int =
                    getColumnIndexOrThrow(statement, "bookChecked")
                val indexTotalPv: Int = getColumnIndexOrThrow(statement, "totalPv")
                val indexSourceTotalPv: Int =
                    getColumnIndexOrThrow(statement, "sourceTotalPv")
                val indexBookType: Int =
                    getColumnIndexOrThrow(statement, "book_type")
                val indexVert: Int = getColumnIndexOrThrow(statement, "vert")
                val indexHorz: Int = getColumnIndexOrThrow(statement, "horz")
                var _result: BookShelfEntity?
                if (statement.step()) {
                    // Column reads mirror mode 4: INTEGER columns via getLong and toInt,
                    // bookUpdate and createTime kept as Long, orderFile and order narrowed to
                    // Float, and bookUpdateState true for any nonzero value.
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
                    // As in mode 4, an ImageEntity is built whenever at least one of vert and horz
                    // is not NULL.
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
                // Null here means that no row of that user has this tId, or that the matching row
                // has bookId <= 0.
                _result
            }
    }
}

/**
 * Runs one of several fixed statements, selected by [a], on the connection it is invoked with.
 */
class FixedStatementRunner : Function1<Any?, Any?> {

    /**
     * a is the mode that selects the statement in asyncLoadDb.
     */
    @JvmField
    val a: Int
    /**
     * b is always bound as a number: the generation for modes 0 and 2, the stop reason for mode 1,
     * and the user id for the book_shelf modes.
     */
    @JvmField
    val b: Int
    /**
     * c is always bound as text: the work spec id for modes 0 to 2, the folder name for modes 3
     * and 4, and the tId for mode 5 and the default branch.
     */
    @JvmField
    val c: String

    /**
     * Both constructors fill the same three fields. They differ only in the order of the first two
     * arguments.
     */
    constructor(generation: Int, workSpecId: String, mode: Int) {
        // The call FixedStatementRunner(2, "id", 0) stores a = 0, b = 2 and c = "id".
        this.a = mode
        this.b = generation
        this.c = workSpecId
    }

    /**
     * Kotlin picks this constructor when the string argument comes first; for example,
     * FixedStatementRunner("id", 2, 0) also stores a = 0, b = 2 and c = "id".
     */
    constructor(workSpecId: String, generation: Int, mode: Int) {
        this.a = mode
        this.c = workSpecId
        this.b = generation
    }

    /**
     * Each call runs the statement again on the given connection; the runner keeps no connection
     * or result between calls, so one instance can be invoked more than once.
     */
    override fun invoke(db: Any?): Any? {
        // The invoked argument must be a SQLiteConnection, or the cast throws ClassCastException.
        return asyncLoadDb(db as SQLiteConnection, a, b, c)
    }
}
