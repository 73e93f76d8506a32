/*
 * Runs one of many fixed actions on a user's local data, picked by selector: reading the
 * bookshelf, reading, clearing or claiming reading history, claiming shelf_op rows, decoding
 * chapter text, listing recent search keywords, and reading, resetting or clearing ad and H5
 * configuration rows. userId is bound as the user filter in the SQL, except in selectors 3 and 4,
 * where it is the uid to assign, and in selector 6, where it is the row limit. Selector 5 runs no
 * SQL and passes userId to the chapter decoder. Each call prepares its own statement, binds it,
 * steps through it, maps rows into entity objects and closes it, so calls share no state beyond
 * the two constructor values.
 */
package app.data

import androidx.room.util.getColumnIndexOrThrow
import app.ads2.AdsConfigEntity
import app.ads2.H5ConfigEntity
import app.ads2.H5ConfigProvider
import app.book.entity.BookShelfEntity
import app.book.entity.ExtendBookShelfEntity
import app.model.HistoryOp
import app.book.entity.ImageEntity
import androidx.sqlite.SQLiteConnection
import com.elritix.data.network.model.ChapterDetailNewModel
import com.elritix.data.util.ChapterDecoder

/**
 * Holds only userId and selector, both fixed at construction, so one instance always runs the same
 * action for the same user; another action or user needs a new instance.
 */
class ShelfQueryAction(
    val userId: Int,
    val selector: Int
) : Function1<Any?, Any?> {
    // The provider is accepted but not kept
    constructor(userId: Int, provider: H5ConfigProvider, selector: Int) : this(userId, selector)

    /**
     * Every selector except 5 expects p1 to be a SQLiteConnection, and selector 5 expects a
     * ChapterDetailNewModel; any other type throws ClassCastException. Write actions return Unit,
     * and reads return a list that is empty when no row matches. Each prepared statement is closed
     * in finally, so it is released even when reading a row throws.
     */
    override operator fun invoke(p1: Any?): Any = when (selector) {
        // Selector 0 lists the user's shelf books of book_type 1 with a positive bookId, pinned
        // rows (higher top) first and then by orderFile descending. Each row becomes an
        // ExtendBookShelfEntity that wraps a BookShelfEntity.
        0 -> run {
            p1 as SQLiteConnection
            // Columns below are read by position, not by name, so this explicit SELECT list must
            // stay in step with the indexes 0 to 33 used in the loop; adding or moving a column
            // here shifts every later index.
            val _stmt = p1.prepare("SELECT `userId`, `sectionId`, `bookStatus`, `bookUpdate`, `bookChapters`, `lastChapterId`, `lastChapterTitle`, `isGive`, `bookId`, `bookName`, `subClassName`, `badgeText`, `badgeColor`, `tId`, `folderName`, `orderFile`, `order`, `top`, `createTime`, `bookUpdateState`, `bookChecked`, `totalPv`, `sourceTotalPv`, `book_type`, `vert`, `horz`, `chapterId`, `chapterPosition`, `indexPosition`, `chapterTitle`, `readTime`, `favorite`, `autoSubscribe`, `favTime` FROM (select * from extend_book_shelf where userId=? and bookId>0 and book_type=? order by top desc,`orderFile` desc)")
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, userId.toLong())
                _argIndex = 2
                // book_type is bound to the constant 1, so rows of any other type never appear,
                // whatever the user.
                _stmt.bindLong(_argIndex, 1L)
                val _result = mutableListOf<ExtendBookShelfEntity>()
                // Each step() advances one row and returns false after the last, so rows are added
                // in the order the subquery sorted them.
                while (_stmt.step()) {
                    val _item: ExtendBookShelfEntity
                    val _tmpUserId: Int
                    // Integer columns come back as Long and are narrowed with toInt, which keeps
                    // only the low 32 bits of a value outside the Int range.
                    _tmpUserId = _stmt.getLong(0).toInt()
                    val _tmpSectionId: Int
                    _tmpSectionId = _stmt.getLong(1).toInt()
                    val _tmpBookStatus: Int
                    _tmpBookStatus = _stmt.getLong(2).toInt()
                    val _tmpBookUpdate: Long
                    _tmpBookUpdate = _stmt.getLong(3)
                    val _tmpBookChapters: Int
                    _tmpBookChapters = _stmt.getLong(4).toInt()
                    val _tmpLastChapterId: Int
                    _tmpLastChapterId = _stmt.getLong(5).toInt()
                    val _tmpLastChapterTitle: String
                    _tmpLastChapterTitle = _stmt.getText(6)
                    val _tmpIsGive: Int
                    _tmpIsGive = _stmt.getLong(7).toInt()
                    val _tmpBookId: Int
                    _tmpBookId = _stmt.getLong(8).toInt()
                    val _tmpBookName: String
                    _tmpBookName = _stmt.getText(9)
                    val _tmpSubClassName: String
                    _tmpSubClassName = _stmt.getText(10)
                    val _tmpBadgeText: String
                    _tmpBadgeText = _stmt.getText(11)
                    val _tmpBadgeColor: String
                    _tmpBadgeColor = _stmt.getText(12)
                    val _tmpTId: String
                    _tmpTId = _stmt.getText(13)
                    val _tmpFolderName: String
                    _tmpFolderName = _stmt.getText(14)
                    val _tmpOrderFile: Float
                    // orderFile and order are read as Double and narrowed to Float, so very
                    // precise sort values are rounded; for example 1.0000001234 becomes about
                    // 1.0000001.
                    _tmpOrderFile = _stmt.getDouble(15).toFloat()
                    val _tmpOrder: Float
                    _tmpOrder = _stmt.getDouble(16).toFloat()
                    val _tmpTop: Int
                    _tmpTop = _stmt.getLong(17).toInt()
                    val _tmpCreateTime: Long
                    _tmpCreateTime = _stmt.getLong(18)
                    val _tmpBookUpdateState: Boolean
                    val _tmp: Int
                    // bookUpdateState is stored as an integer and becomes true for any nonzero
                    // value, so 2 and -1 both read as true and only 0 reads as false.
                    _tmp = _stmt.getLong(19).toInt()
                    _tmpBookUpdateState = _tmp != 0
                    val _tmpBookChecked: Int
                    _tmpBookChecked = _stmt.getLong(20).toInt()
                    val _tmpTotalPv: String
                    _tmpTotalPv = _stmt.getText(21)
                    val _tmpSourceTotalPv: Int
                    _tmpSourceTotalPv = _stmt.getLong(22).toInt()
                    val _tmpBookType: Int
                    // Because the subquery filters on book_type=1, every mapped row carries
                    // bookType 1.
                    _tmpBookType = _stmt.getLong(23).toInt()
                    val _tmpImageEntity: ImageEntity?
                    if (_stmt.isNull(24) && _stmt.isNull(25)) {
                        _tmpImageEntity = null
                    } else {
                        val _tmpVert: String?
                        if (_stmt.isNull(24)) {
                            _tmpVert = null
                        } else {
                            _tmpVert = _stmt.getText(24)
                        }
                        val _tmpHorz: String?
                        if (_stmt.isNull(25)) {
                            _tmpHorz = null
                        } else {
                            _tmpHorz = _stmt.getText(25)
                        }
                        _tmpImageEntity = ImageEntity(_tmpVert,_tmpHorz)
                    }
                    val _tmpSection: BookShelfEntity
                    // Columns 0 to 25 fill the BookShelfEntity in constructor order, with the
                    // image placed between subClassName and badgeText even though vert and horz
                    // are selected after book_type.
                    _tmpSection = BookShelfEntity(_tmpUserId,_tmpSectionId,_tmpBookStatus,_tmpBookUpdate,_tmpBookChapters,_tmpLastChapterId,_tmpLastChapterTitle,_tmpIsGive,_tmpBookId,_tmpBookName,_tmpSubClassName,_tmpImageEntity,_tmpBadgeText,_tmpBadgeColor,_tmpTId,_tmpFolderName,_tmpOrderFile,_tmpOrder,_tmpTop,_tmpCreateTime,_tmpBookUpdateState,_tmpBookChecked,_tmpTotalPv,_tmpSourceTotalPv,_tmpBookType)
                    val _tmpLastReadChapterId: Int
                    // Columns 26 to 33 hold the per-book reading state; the chapterId column goes
                    // into the second ExtendBookShelfEntity argument, right after the wrapped
                    // BookShelfEntity.
                    _tmpLastReadChapterId = _stmt.getLong(26).toInt()
                    val _tmpChapterPosition: Int
                    _tmpChapterPosition = _stmt.getLong(27).toInt()
                    val _tmpIndexPosition: Int
                    _tmpIndexPosition = _stmt.getLong(28).toInt()
                    val _tmpChapterTitle: String?
                    if (_stmt.isNull(29)) {
                        _tmpChapterTitle = null
                    } else {
                        _tmpChapterTitle = _stmt.getText(29)
                    }
                    val _tmpReadTime: Long
                    // readTime is kept as Long here, whereas the readTime of history_op is
                    // narrowed to Int in selector 1.
                    _tmpReadTime = _stmt.getLong(30)
                    val _tmpFavorite: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(31).toInt()
                    // favorite and autoSubscribe follow the same nonzero-is-true rule as
                    // bookUpdateState.
                    _tmpFavorite = _tmp_1 != 0
                    val _tmpAutoSubscribe: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(32).toInt()
                    _tmpAutoSubscribe = _tmp_2 != 0
                    val _tmpFavTime: Long
                    _tmpFavTime = _stmt.getLong(33)
                    _item = ExtendBookShelfEntity(_tmpSection,_tmpLastReadChapterId,_tmpChapterPosition,_tmpIndexPosition,_tmpChapterTitle,_tmpReadTime,_tmpFavorite,_tmpAutoSubscribe,_tmpFavTime)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        // Selector 1 reads the user's history_op rows with the newest id first. For a positive
        // userId, rows with uid 0 or below are left out unless selector 3 has first reassigned
        // them to this userId.
        1 -> run {
            p1 as SQLiteConnection
            val _stmt_1 = p1.prepare("select * from `history_op` where uid=? order by id desc")
            try {
                var _argIndex_1 = 1
                _stmt_1.bindLong(_argIndex_1, userId.toLong())
                // Because select * is used, each column is found by name through
                // getColumnIndexOrThrow, which throws when the result lacks that name; the table's
                // column order does not matter here, unlike in selector 0.
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt_1, "id")
                val _columnIndexOfUid = getColumnIndexOrThrow(_stmt_1, "uid")
                val _columnIndexOfBookId = getColumnIndexOrThrow(_stmt_1, "bookId")
                val _columnIndexOfChapterId = getColumnIndexOrThrow(_stmt_1, "chapterId")
                val _columnIndexOfReadTime = getColumnIndexOrThrow(_stmt_1, "readTime")
                val _result_1 = mutableListOf<HistoryOp>()
                while (_stmt_1.step()) {
                    val _item_1: HistoryOp
                    val _tmpId: Long?
                    if (_stmt_1.isNull(_columnIndexOfId)) {
                        _tmpId = null
                    } else {
                        _tmpId = _stmt_1.getLong(_columnIndexOfId)
                    }
                    val _tmpUid: Int
                    _tmpUid = _stmt_1.getLong(_columnIndexOfUid).toInt()
                    val _tmpBookId_1: Int
                    _tmpBookId_1 = _stmt_1.getLong(_columnIndexOfBookId).toInt()
                    val _tmpChapterId: Int
                    _tmpChapterId = _stmt_1.getLong(_columnIndexOfChapterId).toInt()
                    val _tmpReadTime_1: Int
                    _tmpReadTime_1 = _stmt_1.getLong(_columnIndexOfReadTime).toInt()
                    // HistoryOp receives id, bookId, chapterId and readTime in that order, with
                    // readTime narrowed from Long to Int before it is passed.
                    _item_1 = HistoryOp(_tmpId ?: 0L,_tmpBookId_1,_tmpChapterId,_tmpReadTime_1)
                    _result_1.add(_item_1)
                }
                _result_1
            } finally {
                _stmt_1.close()
            }
        }
        // Selector 2 deletes every history_op row for the user and returns Unit; a user with no
        // rows is not an error, and the statement simply changes nothing.
        2 -> {
            p1 as SQLiteConnection
            val _stmt_2 = p1.prepare("delete from `history_op` where uid=?")
            try {
                var _argIndex_2 = 1
                _stmt_2.bindLong(_argIndex_2, userId.toLong())
                // A single step() runs the delete; a write statement yields no rows, so its
                // Boolean result is not used.
                _stmt_2.step()
                Unit
            } finally {
                _stmt_2.close()
            }
        }
        // Selector 3 assigns userId to every history_op row whose uid is 0 or negative, all in one
        // statement, and running it before selector 1 makes those rows appear in that user's
        // history. A second call finds nothing left to claim unless userId itself is 0 or below.
        3 -> {
            // The cast comes before prepare, so passing the wrong type throws without touching
            // history_op.
            p1 as SQLiteConnection
            val _stmt_3 = p1.prepare("update history_op set uid=? where uid<=0")
            try {
                var _argIndex_3 = 1
                _stmt_3.bindLong(_argIndex_3, userId.toLong())
                _stmt_3.step()
                Unit
            } finally {
                _stmt_3.close()
            }
        }
        // Selector 4 applies the same claim to shelf_op, giving every row with uid 0 or below the
        // current userId.
        4 -> {
            p1 as SQLiteConnection
            val _stmt_4 = p1.prepare("update shelf_op set uid=? where uid<=0")
            try {
                var _argIndex_4 = 1
                _stmt_4.bindLong(_argIndex_4, userId.toLong())
                _stmt_4.step()
                Unit
            } finally {
                _stmt_4.close()
            }
        }
        // Selector 5 runs no SQL: p1 must be a ChapterDetailNewModel, and the result is p1.copy
        // with its chapter replaced by one holding decoded text.
        5 -> run {
            p1 as ChapterDetailNewModel
            // ChapterDecoder.decode receives this action's userId, the chapter id and the current
            // content, and its byte result is turned into a String as UTF-8. Each call decodes
            // again, so passing a model that was already decoded feeds plain text back into the
            // decoder.
            p1.copy(
                chapter = p1.chapter.run {
                    // Replaces the encoded chapter content with its decoded text
                    copy(content = ChapterDecoder.decode(this@ShelfQueryAction.userId, id, content).toString(Charsets.UTF_8))
                }
            )
        }
        // Selector 6 returns the most recent search keywords, highest id first, at most userId of
        // them, so userId 10 gives up to the 10 newest entries. In SQLite a negative LIMIT means
        // no limit, so a negative value returns every keyword, and 0 returns none.
        6 -> run {
            p1 as SQLiteConnection
            val _stmt_5 = p1.prepare("select keyword from `search_keyword_history` order by id desc limit ?")
            try {
                var _argIndex_5 = 1
                // userId holds the row limit here
                _stmt_5.bindLong(_argIndex_5, userId.toLong())
                // Only the keyword column is selected, so each row is read from index 0 and the
                // result is a plain list of strings.
                val _result_2 = mutableListOf<String>()
                while (_stmt_5.step()) {
                    val _item_2: String
                    _item_2 = _stmt_5.getText(0)
                    _result_2.add(_item_2)
                }
                _result_2
            } finally {
                _stmt_5.close()
            }
        }
        // Selector 7 reads every ads_config row for the user and maps each one by column name into
        // an AdsConfigEntity with 22 values. id is read as text here, while the other tables in
        // this class use integer ids.
        7 -> run {
            p1 as SQLiteConnection
            val _stmt_6 = p1.prepare("select * from ads_config where userId=?")
            try {
                var _argIndex_6 = 1
                _stmt_6.bindLong(_argIndex_6, userId.toLong())
                val _columnIndexOfId_1 = getColumnIndexOrThrow(_stmt_6, "id")
                val _columnIndexOfUserId = getColumnIndexOrThrow(_stmt_6, "userId")
                val _columnIndexOfPlatform = getColumnIndexOrThrow(_stmt_6, "platform")
                val _columnIndexOfPage = getColumnIndexOrThrow(_stmt_6, "page")
                val _columnIndexOfPageTitle = getColumnIndexOrThrow(_stmt_6, "pageTitle")
                // desc is an SQL keyword but appears here only as a lookup name, not inside SQL
                // text.
                val _columnIndexOfDesc = getColumnIndexOrThrow(_stmt_6, "desc")
                val _columnIndexOfReward = getColumnIndexOrThrow(_stmt_6, "reward")
                val _columnIndexOfShowNum = getColumnIndexOrThrow(_stmt_6, "showNum")
                val _columnIndexOfInterval = getColumnIndexOrThrow(_stmt_6, "interval")
                val _columnIndexOfLastShowTime = getColumnIndexOrThrow(_stmt_6, "lastShowTime")
                val _columnIndexOfTotalNum = getColumnIndexOrThrow(_stmt_6, "totalNum")
                val _columnIndexOfVersionId = getColumnIndexOrThrow(_stmt_6, "versionId")
                val _columnIndexOfPageId = getColumnIndexOrThrow(_stmt_6, "pageId")
                val _columnIndexOfAdvertisType = getColumnIndexOrThrow(_stmt_6, "advertisType")
                val _columnIndexOfNextAdIntervalTime = getColumnIndexOrThrow(_stmt_6, "nextAdIntervalTime")
                val _columnIndexOfLoopUnit = getColumnIndexOrThrow(_stmt_6, "loopUnit")
                val _columnIndexOfLoopNum = getColumnIndexOrThrow(_stmt_6, "loopNum")
                val _columnIndexOfTimeReward = getColumnIndexOrThrow(_stmt_6, "timeReward")
                val _columnIndexOfIds = getColumnIndexOrThrow(_stmt_6, "ids")
                val _columnIndexOfRuleId = getColumnIndexOrThrow(_stmt_6, "ruleId")
                val _columnIndexOfAdLoadRule = getColumnIndexOrThrow(_stmt_6, "adLoadRule")
                val _columnIndexOfMixAdIds = getColumnIndexOrThrow(_stmt_6, "mixAdIds")
                val _result_3 = mutableListOf<AdsConfigEntity>()
                while (_stmt_6.step()) {
                    val _item_3: AdsConfigEntity
                    val _tmpId_1: String
                    _tmpId_1 = _stmt_6.getText(_columnIndexOfId_1)
                    val _tmpUserId_1: Int
                    _tmpUserId_1 = _stmt_6.getLong(_columnIndexOfUserId).toInt()
                    val _tmpPlatform: String
                    _tmpPlatform = _stmt_6.getText(_columnIndexOfPlatform)
                    val _tmpPage: String
                    _tmpPage = _stmt_6.getText(_columnIndexOfPage)
                    val _tmpPageTitle: String
                    _tmpPageTitle = _stmt_6.getText(_columnIndexOfPageTitle)
                    val _tmpDesc: String
                    _tmpDesc = _stmt_6.getText(_columnIndexOfDesc)
                    val _tmpReward: Int
                    _tmpReward = _stmt_6.getLong(_columnIndexOfReward).toInt()
                    val _tmpShowNum: Int
                    _tmpShowNum = _stmt_6.getLong(_columnIndexOfShowNum).toInt()
                    val _tmpInterval: Int
                    _tmpInterval = _stmt_6.getLong(_columnIndexOfInterval).toInt()
                    val _tmpLastShowTime: Long
                    // lastShowTime is the only ads_config value kept as Long; every other numeric
                    // column is narrowed to Int.
                    _tmpLastShowTime = _stmt_6.getLong(_columnIndexOfLastShowTime)
                    val _tmpTotalNum: Int
                    _tmpTotalNum = _stmt_6.getLong(_columnIndexOfTotalNum).toInt()
                    val _tmpVersionId: Int
                    _tmpVersionId = _stmt_6.getLong(_columnIndexOfVersionId).toInt()
                    val _tmpPageId: Int
                    _tmpPageId = _stmt_6.getLong(_columnIndexOfPageId).toInt()
                    val _tmpAdvertisType: Int
                    _tmpAdvertisType = _stmt_6.getLong(_columnIndexOfAdvertisType).toInt()
                    val _tmpNextAdIntervalTime: Int
                    _tmpNextAdIntervalTime = _stmt_6.getLong(_columnIndexOfNextAdIntervalTime).toInt()
                    val _tmpLoopUnit: String
                    _tmpLoopUnit = _stmt_6.getText(_columnIndexOfLoopUnit)
                    val _tmpLoopNum: Int
                    _tmpLoopNum = _stmt_6.getLong(_columnIndexOfLoopNum).toInt()
                    val _tmpTimeReward: Int
                    _tmpTimeReward = _stmt_6.getLong(_columnIndexOfTimeReward).toInt()
                    val _tmpIds: String
                    _tmpIds = _stmt_6.getText(_columnIndexOfIds)
                    val _tmpRuleId: Int
                    _tmpRuleId = _stmt_6.getLong(_columnIndexOfRuleId).toInt()
                    val _tmpAdLoadRule: Int
                    _tmpAdLoadRule = _stmt_6.getLong(_columnIndexOfAdLoadRule).toInt()
                    val _tmpMixAdIds: String
                    _tmpMixAdIds = _stmt_6.getText(_columnIndexOfMixAdIds)
                    // The constructor takes the values by position, so a new ads_config column
                    // needs a name lookup above, a read in the loop and an argument in the
                    // matching position here.
                    _item_3 = AdsConfigEntity(_tmpId_1,_tmpUserId_1,_tmpPlatform,_tmpPage,_tmpPageTitle,_tmpDesc,_tmpReward,_tmpShowNum,_tmpInterval,_tmpLastShowTime,_tmpTotalNum,_tmpVersionId,_tmpPageId,_tmpAdvertisType,_tmpNextAdIntervalTime,_tmpLoopUnit,_tmpLoopNum,_tmpTimeReward,_tmpIds,_tmpRuleId,_tmpAdLoadRule,_tmpMixAdIds)
                    _result_3.add(_item_3)
                }
                _result_3
            } finally {
                _stmt_6.close()
            }
        }
        // Selector 8 deletes the user's ads_config rows, so a later selector 7 or 9 call returns
        // an empty list until new rows are stored.
        8 -> {
            p1 as SQLiteConnection
            val _stmt_7 = p1.prepare("delete from ads_config where userId=?")
            try {
                var _argIndex_7 = 1
                _stmt_7.bindLong(_argIndex_7, userId.toLong())
                _stmt_7.step()
                Unit
            } finally {
                _stmt_7.close()
            }
        }
        // Selector 9 runs the same query and mapping as selector 7, so both return equal lists for
        // the same user and database state.
        9 -> run {
            p1 as SQLiteConnection
            val _stmt_8 = p1.prepare("select * from ads_config where userId=?")
            try {
                var _argIndex_8 = 1
                _stmt_8.bindLong(_argIndex_8, userId.toLong())
                val _columnIndexOfId_2 = getColumnIndexOrThrow(_stmt_8, "id")
                val _columnIndexOfUserId_1 = getColumnIndexOrThrow(_stmt_8, "userId")
                val _columnIndexOfPlatform_1 = getColumnIndexOrThrow(_stmt_8, "platform")
                val _columnIndexOfPage_1 = getColumnIndexOrThrow(_stmt_8, "page")
                val _columnIndexOfPageTitle_1 = getColumnIndexOrThrow(_stmt_8, "pageTitle")
                val _columnIndexOfDesc_1 = getColumnIndexOrThrow(_stmt_8, "desc")
                val _columnIndexOfReward_1 = getColumnIndexOrThrow(_stmt_8, "reward")
                val _columnIndexOfShowNum_1 = getColumnIndexOrThrow(_stmt_8, "showNum")
                val _columnIndexOfInterval_1 = getColumnIndexOrThrow(_stmt_8, "interval")
                val _columnIndexOfLastShowTime_1 = getColumnIndexOrThrow(_stmt_8, "lastShowTime")
                val _columnIndexOfTotalNum_1 = getColumnIndexOrThrow(_stmt_8, "totalNum")
                val _columnIndexOfVersionId_1 = getColumnIndexOrThrow(_stmt_8, "versionId")
                val _columnIndexOfPageId_1 = getColumnIndexOrThrow(_stmt_8, "pageId")
                val _columnIndexOfAdvertisType_1 = getColumnIndexOrThrow(_stmt_8, "advertisType")
                val _columnIndexOfNextAdIntervalTime_1 = getColumnIndexOrThrow(_stmt_8, "nextAdIntervalTime")
                val _columnIndexOfLoopUnit_1 = getColumnIndexOrThrow(_stmt_8, "loopUnit")
                val _columnIndexOfLoopNum_1 = getColumnIndexOrThrow(_stmt_8, "loopNum")
                val _columnIndexOfTimeReward_1 = getColumnIndexOrThrow(_stmt_8, "timeReward")
                val _columnIndexOfIds_1 = getColumnIndexOrThrow(_stmt_8, "ids")
                val _columnIndexOfRuleId_1 = getColumnIndexOrThrow(_stmt_8, "ruleId")
                val _columnIndexOfAdLoadRule_1 = getColumnIndexOrThrow(_stmt_8, "adLoadRule")
                val _columnIndexOfMixAdIds_1 = getColumnIndexOrThrow(_stmt_8, "mixAdIds")
                val _result_4 = mutableListOf<AdsConfigEntity>()
                while (_stmt_8.step()) {
                    val _item_4: AdsConfigEntity
                    val _tmpId_2: String
                    _tmpId_2 = _stmt_8.getText(_columnIndexOfId_2)
                    val _tmpUserId_2: Int
                    _tmpUserId_2 = _stmt_8.getLong(_columnIndexOfUserId_1).toInt()
                    val _tmpPlatform_1: String
                    _tmpPlatform_1 = _stmt_8.getText(_columnIndexOfPlatform_1)
                    val _tmpPage_1: String
                    _tmpPage_1 = _stmt_8.getText(_columnIndexOfPage_1)
                    val _tmpPageTitle_1: String
                    _tmpPageTitle_1 = _stmt_8.getText(_columnIndexOfPageTitle_1)
                    val _tmpDesc_1: String
                    _tmpDesc_1 = _stmt_8.getText(_columnIndexOfDesc_1)
                    val _tmpReward_1: Int
                    _tmpReward_1 = _stmt_8.getLong(_columnIndexOfReward_1).toInt()
                    val _tmpShowNum_1: Int
                    _tmpShowNum_1 = _stmt_8.getLong(_columnIndexOfShowNum_1).toInt()
                    val _tmpInterval_1: Int
                    _tmpInterval_1 = _stmt_8.getLong(_columnIndexOfInterval_1).toInt()
                    val _tmpLastShowTime_1: Long
                    _tmpLastShowTime_1 = _stmt_8.getLong(_columnIndexOfLastShowTime_1)
                    val _tmpTotalNum_1: Int
                    _tmpTotalNum_1 = _stmt_8.getLong(_columnIndexOfTotalNum_1).toInt()
                    val _tmpVersionId_1: Int
                    _tmpVersionId_1 = _stmt_8.getLong(_columnIndexOfVersionId_1).toInt()
                    val _tmpPageId_1: Int
                    _tmpPageId_1 = _stmt_8.getLong(_columnIndexOfPageId_1).toInt()
                    val _tmpAdvertisType_1: Int
                    _tmpAdvertisType_1 = _stmt_8.getLong(_columnIndexOfAdvertisType_1).toInt()
                    val _tmpNextAdIntervalTime_1: Int
                    _tmpNextAdIntervalTime_1 = _stmt_8.getLong(_columnIndexOfNextAdIntervalTime_1).toInt()
                    val _tmpLoopUnit_1: String
                    _tmpLoopUnit_1 = _stmt_8.getText(_columnIndexOfLoopUnit_1)
                    val _tmpLoopNum_1: Int
                    _tmpLoopNum_1 = _stmt_8.getLong(_columnIndexOfLoopNum_1).toInt()
                    val _tmpTimeReward_1: Int
                    _tmpTimeReward_1 = _stmt_8.getLong(_columnIndexOfTimeReward_1).toInt()
                    val _tmpIds_1: String
                    _tmpIds_1 = _stmt_8.getText(_columnIndexOfIds_1)
                    val _tmpRuleId_1: Int
                    _tmpRuleId_1 = _stmt_8.getLong(_columnIndexOfRuleId_1).toInt()
                    val _tmpAdLoadRule_1: Int
                    _tmpAdLoadRule_1 = _stmt_8.getLong(_columnIndexOfAdLoadRule_1).toInt()
                    val _tmpMixAdIds_1: String
                    _tmpMixAdIds_1 = _stmt_8.getText(_columnIndexOfMixAdIds_1)
                    _item_4 = AdsConfigEntity(_tmpId_2,_tmpUserId_2,_tmpPlatform_1,_tmpPage_1,_tmpPageTitle_1,_tmpDesc_1,_tmpReward_1,_tmpShowNum_1,_tmpInterval_1,_tmpLastShowTime_1,_tmpTotalNum_1,_tmpVersionId_1,_tmpPageId_1,_tmpAdvertisType_1,_tmpNextAdIntervalTime_1,_tmpLoopUnit_1,_tmpLoopNum_1,_tmpTimeReward_1,_tmpIds_1,_tmpRuleId_1,_tmpAdLoadRule_1,_tmpMixAdIds_1)
                    _result_4.add(_item_4)
                }
                _result_4
            } finally {
                _stmt_8.close()
            }
        }
        // Selector 10 resets the display counters of the user's h5_config rows: showNum is copied
        // from displayNum in the same row and lastShowTime is set to 0. For example, a row with
        // displayNum 3 and showNum 0 ends with showNum 3 and lastShowTime 0.
        10 -> {
            p1 as SQLiteConnection
            val _stmt_9 = p1.prepare("update h5_config set showNum = displayNum, lastShowTime=0 where userId=?")
            try {
                var _argIndex_9 = 1
                _stmt_9.bindLong(_argIndex_9, userId.toLong())
                _stmt_9.step()
                Unit
            } finally {
                _stmt_9.close()
            }
        }
        // Selector 11 reads the user's h5_config rows by column name into H5ConfigEntity objects,
        // turning the stored rules text into a list.
        11 -> run {
            p1 as SQLiteConnection
            val _stmt_10 = p1.prepare("select * from h5_config where userId=?")
            try {
                var _argIndex_10 = 1
                _stmt_10.bindLong(_argIndex_10, userId.toLong())
                val _columnIndexOfId_3 = getColumnIndexOrThrow(_stmt_10, "id")
                val _columnIndexOfUserId_2 = getColumnIndexOrThrow(_stmt_10, "userId")
                val _columnIndexOfLink = getColumnIndexOrThrow(_stmt_10, "link")
                val _columnIndexOfShowNum_2 = getColumnIndexOrThrow(_stmt_10, "showNum")
                val _columnIndexOfDisplayNum = getColumnIndexOrThrow(_stmt_10, "displayNum")
                val _columnIndexOfShowTime = getColumnIndexOrThrow(_stmt_10, "showTime")
                val _columnIndexOfShowTimeMax = getColumnIndexOrThrow(_stmt_10, "showTimeMax")
                val _columnIndexOfClickPro = getColumnIndexOrThrow(_stmt_10, "clickPro")
                val _columnIndexOfResumePro = getColumnIndexOrThrow(_stmt_10, "resumePro")
                val _columnIndexOfRules = getColumnIndexOrThrow(_stmt_10, "rules")
                val _columnIndexOfLastShowTime_2 = getColumnIndexOrThrow(_stmt_10, "lastShowTime")
                val _result_5 = mutableListOf<H5ConfigEntity>()
                while (_stmt_10.step()) {
                    val _item_5: H5ConfigEntity
                    val _tmpId_3: Int
                    _tmpId_3 = _stmt_10.getLong(_columnIndexOfId_3).toInt()
                    val _tmpUserId_3: Int
                    _tmpUserId_3 = _stmt_10.getLong(_columnIndexOfUserId_2).toInt()
                    val _tmpLink: String
                    _tmpLink = _stmt_10.getText(_columnIndexOfLink)
                    val _tmpShowNum_2: Int
                    // showNum and displayNum are the pair that selector 10 relates by copying
                    // displayNum into showNum.
                    _tmpShowNum_2 = _stmt_10.getLong(_columnIndexOfShowNum_2).toInt()
                    val _tmpDisplayNum: Int
                    _tmpDisplayNum = _stmt_10.getLong(_columnIndexOfDisplayNum).toInt()
                    val _tmpShowTime: Int
                    _tmpShowTime = _stmt_10.getLong(_columnIndexOfShowTime).toInt()
                    val _tmpShowTimeMax: Int
                    _tmpShowTimeMax = _stmt_10.getLong(_columnIndexOfShowTimeMax).toInt()
                    val _tmpClickPro: Int
                    _tmpClickPro = _stmt_10.getLong(_columnIndexOfClickPro).toInt()
                    val _tmpResumePro: Int
                    _tmpResumePro = _stmt_10.getLong(_columnIndexOfResumePro).toInt()
                    val _tmpRules: String?
                    if (_stmt_10.isNull(_columnIndexOfRules)) {
                        _tmpRules = null
                    } else {
                        _tmpRules = _stmt_10.getText(_columnIndexOfRules)
                    }
                    // The rules text is split on @, so a@b@c becomes the three items a, b and c,
                    // and text without @ becomes a one-item list.
                    val _tmpRulesList: List<String>? = _tmpRules?.split("@")
                    // A NULL rules column has no list form, so error() throws
                    // IllegalStateException for that row; the whole read fails, the partial list
                    // is discarded, and finally still closes the statement.
                    if (_tmpRulesList == null) {
                        error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
                    }
                    val _tmpLastShowTime_2: Long
                    // lastShowTime stays Long; it is the column that selector 10 sets to 0.
                    _tmpLastShowTime_2 = _stmt_10.getLong(_columnIndexOfLastShowTime_2)
                    // The rules list sits between resumePro and lastShowTime in the H5ConfigEntity
                    // constructor, matching the order in which the values are read.
                    _item_5 = H5ConfigEntity(_tmpId_3,_tmpUserId_3,_tmpLink,_tmpShowNum_2,_tmpDisplayNum,_tmpShowTime,_tmpShowTimeMax,_tmpClickPro,_tmpResumePro,_tmpRulesList,_tmpLastShowTime_2)
                    _result_5.add(_item_5)
                }
                _result_5
            } finally {
                _stmt_10.close()
            }
        }
        // Selector 12 deletes the user's h5_config rows, after which selector 11 or any unlisted
        // selector returns an empty list for that user.
        12 -> {
            p1 as SQLiteConnection
            val _stmt_11 = p1.prepare("delete from h5_config where userId=?")
            try {
                var _argIndex_11 = 1
                _stmt_11.bindLong(_argIndex_11, userId.toLong())
                _stmt_11.step()
                Unit
            } finally {
                _stmt_11.close()
            }
        }
        else -> run {
            // Any selector outside 0 to 12, including negative ones, runs the same h5_config read
            // as selector 11, so an unexpected selector value returns that list rather than
            // failing.
            p1 as SQLiteConnection
            val _stmt_12 = p1.prepare("select * from h5_config where userId=?")
            try {
                var _argIndex_12 = 1
                _stmt_12.bindLong(_argIndex_12, userId.toLong())
                val _columnIndexOfId_4 = getColumnIndexOrThrow(_stmt_12, "id")
                val _columnIndexOfUserId_3 = getColumnIndexOrThrow(_stmt_12, "userId")
                val _columnIndexOfLink_1 = getColumnIndexOrThrow(_stmt_12, "link")
                val _columnIndexOfShowNum_3 = getColumnIndexOrThrow(_stmt_12, "showNum")
                val _columnIndexOfDisplayNum_1 = getColumnIndexOrThrow(_stmt_12, "displayNum")
                val _columnIndexOfShowTime_1 = getColumnIndexOrThrow(_stmt_12, "showTime")
                val _columnIndexOfShowTimeMax_1 = getColumnIndexOrThrow(_stmt_12, "showTimeMax")
                val _columnIndexOfClickPro_1 = getColumnIndexOrThrow(_stmt_12, "clickPro")
                val _columnIndexOfResumePro_1 = getColumnIndexOrThrow(_stmt_12, "resumePro")
                val _columnIndexOfRules_1 = getColumnIndexOrThrow(_stmt_12, "rules")
                val _columnIndexOfLastShowTime_3 = getColumnIndexOrThrow(_stmt_12, "lastShowTime")
                val _result_6 = mutableListOf<H5ConfigEntity>()
                while (_stmt_12.step()) {
                    val _item_6: H5ConfigEntity
                    val _tmpId_4: Int
                    _tmpId_4 = _stmt_12.getLong(_columnIndexOfId_4).toInt()
                    val _tmpUserId_4: Int
                    _tmpUserId_4 = _stmt_12.getLong(_columnIndexOfUserId_3).toInt()
                    val _tmpLink_1: String
                    _tmpLink_1 = _stmt_12.getText(_columnIndexOfLink_1)
                    val _tmpShowNum_3: Int
                    _tmpShowNum_3 = _stmt_12.getLong(_columnIndexOfShowNum_3).toInt()
                    val _tmpDisplayNum_1: Int
                    _tmpDisplayNum_1 = _stmt_12.getLong(_columnIndexOfDisplayNum_1).toInt()
                    val _tmpShowTime_1: Int
                    _tmpShowTime_1 = _stmt_12.getLong(_columnIndexOfShowTime_1).toInt()
                    val _tmpShowTimeMax_1: Int
                    _tmpShowTimeMax_1 = _stmt_12.getLong(_columnIndexOfShowTimeMax_1).toInt()
                    val _tmpClickPro_1: Int
                    _tmpClickPro_1 = _stmt_12.getLong(_columnIndexOfClickPro_1).toInt()
                    val _tmpResumePro_1: Int
                    _tmpResumePro_1 = _stmt_12.getLong(_columnIndexOfResumePro_1).toInt()
                    val _tmpRules_1: String?
                    if (_stmt_12.isNull(_columnIndexOfRules_1)) {
                        _tmpRules_1 = null
                    } else {
                        _tmpRules_1 = _stmt_12.getText(_columnIndexOfRules_1)
                    }
                    // The same @ split and NULL check apply as in selector 11: a NULL rules value
                    // throws and aborts the read.
                    val _tmpRulesList_1: List<String>? = _tmpRules_1?.split("@")
                    if (_tmpRulesList_1 == null) {
                        error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
                    }
                    val _tmpLastShowTime_3: Long
                    _tmpLastShowTime_3 = _stmt_12.getLong(_columnIndexOfLastShowTime_3)
                    _item_6 = H5ConfigEntity(_tmpId_4,_tmpUserId_4,_tmpLink_1,_tmpShowNum_3,_tmpDisplayNum_1,_tmpShowTime_1,_tmpShowTimeMax_1,_tmpClickPro_1,_tmpResumePro_1,_tmpRulesList_1,_tmpLastShowTime_3)
                    _result_6.add(_item_6)
                }
                _result_6
            } finally {
                _stmt_12.close()
            }
        }
    }
}
