/*
 * Runs one fixed action, picked by the integer kind, either against a SQLite connection or on a
 * plain object, and userId is the one Int that feeds every action. The when in invoke chooses the
 * branch, and kinds 14 to 28 hand off to private methods that read the same userId field. Database
 * branches share one pattern: prepare the SQL, bind userId to the first placeholder, resolve
 * column positions by name for queries, step through the rows into entity objects, and close the
 * statement in a finally block. Both fields are read-only and set at construction, so an instance
 * keeps no state between calls and needs no call order. The caller must still pass an argument
 * whose runtime type matches kind.
 */
package androidx.work.impl.model

import androidx.room.util.getColumnIndexOrThrow
import androidx.work.Constraints
import app.book.entity.BookEntity
import app.book.entity.BookShelfEntity
import app.book.entity.DownloadEntity
import app.book.entity.ExtendBookEntity
import app.book.entity.ExtendBookShelfEntity
import app.book.entity.ImageEntity
import app.model.DeepLinkMessage
import app.model.ReadLog
import com.fentalix.app.ui.message.NotificationController
import com.elritix.data.network.model.SimpleBookCatalogModel
import com.elritix.data.network.model.SimpleChapterModel
import comment.CommentLikeEntity
import androidx.sqlite.SQLiteConnection
import useraction.UserActionShowTimeEntity

/**
 * Query bodies and small callbacks, chosen by [kind]. [userId] is the single value each body binds or compares.
 */
class v_2(@JvmField val userId: Int, @JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * The type of o, and of the result, depends on kind. Kind 1 expects a ReadLog and returns a
     * Boolean. Kind 2 expects a DeepLinkMessage. Kind 3 expects a SimpleBookCatalogModel and
     * returns a list. Kind 8 expects an Int and throws. Every other kind expects a SQLiteConnection
     * and returns a list, a single entity or null, a number, or Unit. An argument of the wrong
     * type fails with ClassCastException at the cast.
     */
    override fun invoke(o: Any?): Any? {
        // Kinds 0 to 28 each have a branch of their own, and any other value, negative ones
        // included, falls to the else branch. Query branches return the value of a try expression,
        // so the result is fully built before the finally block closes the statement.
        when (kind) {
            0 -> {
                // The cast is the only type check: a non-connection argument throws
                // ClassCastException here, before any SQL is prepared.
                val connection = o as SQLiteConnection
                // The outer query takes rows with state 0 whose schedule_requested_at is still -1,
                // oldest last_enqueue_time first. The LIMIT is the bound value minus the count of
                // rows already marked as requested that have an empty content_uri_triggers and a
                // state outside 2, 3 and 5, floored at 0 by MAX. For example, userId 20 with 15
                // such rows gives LIMIT 5. With 25 such rows, MAX(-5, 0) gives LIMIT 0 and an
                // empty result.
                val statement = connection.prepare("SELECT * FROM workspec WHERE state=0 AND schedule_requested_at=-1 ORDER BY last_enqueue_time LIMIT (SELECT MAX(?-COUNT(*), 0) FROM workspec WHERE schedule_requested_at<>-1 AND LENGTH(content_uri_triggers)=0 AND state NOT IN (2, 3, 5))")
                return try {
                    // The statement has only one placeholder, and it sits inside the LIMIT
                    // subquery. Here userId therefore acts as a cap on the number of rows
                    // returned, not as a filter on which rows match.
                    statement.bindLong(1, userId.toLong())
                    // Each column position is resolved once, before the loop, so each row read is
                    // a plain index lookup. The OrThrow lookup fails when the result has no column
                    // with that name, so a renamed column stops the query here, before any row is
                    // read.
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val stateIndex = getColumnIndexOrThrow(statement, "state")
                    val workerClassNameIndex = getColumnIndexOrThrow(statement, "worker_class_name")
                    val inputMergerClassNameIndex = getColumnIndexOrThrow(statement, "input_merger_class_name")
                    val inputIndex = getColumnIndexOrThrow(statement, "input")
                    val outputIndex = getColumnIndexOrThrow(statement, "output")
                    val initialDelayIndex = getColumnIndexOrThrow(statement, "initial_delay")
                    val intervalDurationIndex = getColumnIndexOrThrow(statement, "interval_duration")
                    val flexDurationIndex = getColumnIndexOrThrow(statement, "flex_duration")
                    val runAttemptCountIndex = getColumnIndexOrThrow(statement, "run_attempt_count")
                    val backoffPolicyIndex = getColumnIndexOrThrow(statement, "backoff_policy")
                    val backoffDelayDurationIndex = getColumnIndexOrThrow(statement, "backoff_delay_duration")
                    val lastEnqueueTimeIndex = getColumnIndexOrThrow(statement, "last_enqueue_time")
                    val minimumRetentionDurationIndex = getColumnIndexOrThrow(statement, "minimum_retention_duration")
                    val scheduleRequestedAtIndex = getColumnIndexOrThrow(statement, "schedule_requested_at")
                    val runInForegroundIndex = getColumnIndexOrThrow(statement, "run_in_foreground")
                    val outOfQuotaPolicyIndex = getColumnIndexOrThrow(statement, "out_of_quota_policy")
                    val periodCountIndex = getColumnIndexOrThrow(statement, "period_count")
                    val generationIndex = getColumnIndexOrThrow(statement, "generation")
                    val nextScheduleTimeOverrideIndex = getColumnIndexOrThrow(statement, "next_schedule_time_override")
                    val nextScheduleTimeOverrideGenerationIndex = getColumnIndexOrThrow(statement, "next_schedule_time_override_generation")
                    val stopReasonIndex = getColumnIndexOrThrow(statement, "stop_reason")
                    val traceTagIndex = getColumnIndexOrThrow(statement, "trace_tag")
                    val backoffOnSystemInterruptionsIndex = getColumnIndexOrThrow(statement, "backoff_on_system_interruptions")
                    val requiredNetworkTypeIndex = getColumnIndexOrThrow(statement, "required_network_type")
                    val requiredNetworkRequestIndex = getColumnIndexOrThrow(statement, "required_network_request")
                    val requiresChargingIndex = getColumnIndexOrThrow(statement, "requires_charging")
                    val requiresDeviceIdleIndex = getColumnIndexOrThrow(statement, "requires_device_idle")
                    val requiresBatteryNotLowIndex = getColumnIndexOrThrow(statement, "requires_battery_not_low")
                    val requiresStorageNotLowIndex = getColumnIndexOrThrow(statement, "requires_storage_not_low")
                    val triggerContentUpdateDelayIndex = getColumnIndexOrThrow(statement, "trigger_content_update_delay")
                    val triggerMaxContentDelayIndex = getColumnIndexOrThrow(statement, "trigger_max_content_delay")
                    val contentUriTriggersIndex = getColumnIndexOrThrow(statement, "content_uri_triggers")
                    // The list starts empty and is returned as it is when LIMIT is 0 or no row
                    // qualifies, so callers get an empty list rather than null.
                    val specs = ArrayList<WorkSpec>()
                    // step advances to the next row and returns false once the rows run out. Rows
                    // arrive in ascending last_enqueue_time order, so when the LIMIT trims the set
                    // it keeps the earliest-enqueued work and drops the latest.
                    while (statement.step()) {
                        // id is read as text without an isNull check, since the WorkSpec takes it
                        // as a non-null String.
                        val id = statement.getText(idIndex)
                        // State, backoff policy, out-of-quota policy and network type are stored
                        // as integers. They are converted through WorkTypeConverters before the WorkSpec
                        // is built.
                        val state = WorkTypeConverters.intToState(statement.getLong(stateIndex).toInt())
                        val workerClassName = statement.getText(workerClassNameIndex)
                        val inputMergerClassName = statement.getText(inputMergerClassNameIndex)
                        // input and output are stored as blobs and turned into the WorkSpec's data
                        // values by dataFromBytes, one call per column. A failure inside that
                        // helper leaves the try, and the finally block still closes the statement.
                        val input = kotlin.text.RequestInfoHelpers.dataFromBytes(statement.getBlob(inputIndex))
                        val output = kotlin.text.RequestInfoHelpers.dataFromBytes(statement.getBlob(outputIndex))
                        // These durations and timestamps are kept as Long; only counts and enum
                        // codes are narrowed to Int below.
                        val initialDelay = statement.getLong(initialDelayIndex)
                        val intervalDuration = statement.getLong(intervalDurationIndex)
                        val flexDuration = statement.getLong(flexDurationIndex)
                        // toInt keeps the low 32 bits of the stored Long, so a value above
                        // Int.MAX_VALUE would wrap to a negative count rather than fail.
                        val runAttemptCount = statement.getLong(runAttemptCountIndex).toInt()
                        val backoffPolicy = WorkTypeConverters.intToBackoffPolicy(statement.getLong(backoffPolicyIndex).toInt())
                        val backoffDelayDuration = statement.getLong(backoffDelayDurationIndex)
                        val lastEnqueueTime = statement.getLong(lastEnqueueTimeIndex)
                        val minimumRetentionDuration = statement.getLong(minimumRetentionDurationIndex)
                        val scheduleRequestedAt = statement.getLong(scheduleRequestedAtIndex)
                        // Any non-zero integer counts as true. A stored 1 or 2 both yield true,
                        // and only 0 yields false. The same rule holds for every requires_* flag
                        // below.
                        val runInForeground = statement.getLong(runInForegroundIndex).toInt() != 0
                        val outOfQuotaPolicy = WorkTypeConverters.intToOutOfQuotaPolicy(statement.getLong(outOfQuotaPolicyIndex).toInt())
                        val periodCount = statement.getLong(periodCountIndex).toInt()
                        val generation = statement.getLong(generationIndex).toInt()
                        val nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideIndex)
                        val nextScheduleTimeOverrideGeneration = statement.getLong(nextScheduleTimeOverrideGenerationIndex).toInt()
                        val stopReason = statement.getLong(stopReasonIndex).toInt()
                        val traceTag = if (statement.isNull(traceTagIndex)) null else statement.getText(traceTagIndex)
                        val backoffNumber: Int? = if (statement.isNull(backoffOnSystemInterruptionsIndex)) {
                            null
                        } else {
                            statement.getLong(backoffOnSystemInterruptionsIndex).toInt()
                        }
                        val backoffOnSystemInterruptions = if (backoffNumber != null) backoffNumber != 0 else null
                        // The network type is stored as an integer code and converted to its enum
                        // before it joins the constraints.
                        val networkType = WorkTypeConverters.intToNetworkType(statement.getLong(requiredNetworkTypeIndex).toInt())
                        val requiresCharging = statement.getLong(requiresChargingIndex).toInt() != 0
                        val requiresDeviceIdle = statement.getLong(requiresDeviceIdleIndex).toInt() != 0
                        val requiresBatteryNotLow = statement.getLong(requiresBatteryNotLowIndex).toInt() != 0
                        val requiresStorageNotLow = statement.getLong(requiresStorageNotLowIndex).toInt() != 0
                        val triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayIndex)
                        val triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayIndex)
                        // The LENGTH(content_uri_triggers)=0 test applies only to the counting
                        // subquery. Rows returned by the outer query can still carry a non-empty
                        // trigger blob, which is decoded here into a set.
                        val contentUriTriggers = WorkTypeConverters.byteArrayToSetOfTriggers(statement.getBlob(contentUriTriggersIndex))
                        // The eight constraint values are passed by position. Swapping two
                        // Booleans, or the two trigger delays, would compile and silently mix up
                        // the constraints, so the order must follow the Constraints constructor.
                        val constraints = Constraints(networkType, requiresCharging, requiresDeviceIdle,
                            requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay,
                            contentUriTriggers)
                        // WorkSpec also takes its arguments by position, and many of them share
                        // the Long type. Exchanging initialDelay with intervalDuration, for
                        // instance, would compile and schedule the work wrongly. Each row yields
                        // one WorkSpec, added in query order.
                        specs.add(WorkSpec(id, state, workerClassName, inputMergerClassName, input, output, initialDelay,
                            intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration,
                            lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy,
                            periodCount, generation))
                    }
                    // The finished list becomes the try expression's value and is returned once
                    // the finally block has run.
                    specs
                } finally {
                    // Closing in finally releases the prepared statement on every exit path,
                    // including a missing column, a failed conversion or a ClassCastException
                    // raised after prepare.
                    statement.close()
                }
            }
            // True when the log's chapterId differs from userId. With userId 7, a ReadLog with
            // chapterId 7 gives false and one with chapterId 8 gives true.
            1 -> return (o as ReadLog).chapterId != userId
            // The Boolean result comes straight from NotificationController.isSameId, with userId
            // as the first argument and the message as the second.
            2 -> return NotificationController.isSameId(userId, o as DeepLinkMessage)
            3 -> {
                val model = o as SimpleBookCatalogModel
                // The generic cast is not checked element by element. A non-chapter element fails
                // with ClassCastException only when the loop reaches it and hands it to toChapter.
                val chapters = model.data as Iterable<SimpleChapterModel>
                // The capacity is sized to the input when it is a Collection, so 12 chapters give
                // an initial capacity of 12. Any other Iterable starts at 10 and the list grows as
                // needed.
                val list = ArrayList<Any?>(if (chapters is Collection<*>) chapters.size else 10)
                for (chapter in chapters) {
                    // Each chapter is converted with userId passed along. The output keeps the
                    // input's order and length, and an empty chapter list gives an empty list.
                    list.add(android.support.v4.media.session.AppHelpers.toChapter(chapter, userId))
                }
                return list
            }
            4 -> {
                val connection = o as SQLiteConnection
                // Deletes every row whose showTime is at or below the bound value. With userId
                // 100, rows with showTime 99 and 100 go and a row with 101 stays.
                val statement = connection.prepare("delete from user_action_show_time where showTime<= ?")
                try {
                    statement.bindLong(1, userId.toLong())
                    // A single step runs the delete. No rows come back, so nothing is read, and
                    // the branch returns Unit whether or not any row matched.
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            5 -> {
                val connection = o as SQLiteConnection
                // Looks up one user_action_show_time row by id, with userId as the id.
                val statement = connection.prepare("select * from user_action_show_time where id=?")
                return try {
                    statement.bindLong(1, userId.toLong())
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val showTimeIndex = getColumnIndexOrThrow(statement, "showTime")
                    val floatDialogCloseIndex = getColumnIndexOrThrow(statement, "floatDialogClose")
                    // Only the first row is read. With no matching id, step returns false and the
                    // branch yields null instead of an entity.
                    if (statement.step()) {
                        val id = statement.getLong(idIndex).toInt()
                        val showTime = statement.getLong(showTimeIndex).toInt()
                        // floatDialogClose is true for any non-zero stored value.
                        val floatDialogClose = statement.getLong(floatDialogCloseIndex).toInt() != 0
                        UserActionShowTimeEntity(id, showTime, floatDialogClose)
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }
            6 -> {
                val connection = o as SQLiteConnection
                // Runs the same SQL and mapping as kind 5, so the same id gives an equal entity,
                // or null, from either kind.
                val statement = connection.prepare("select * from user_action_show_time where id=?")
                return try {
                    statement.bindLong(1, userId.toLong())
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val showTimeIndex = getColumnIndexOrThrow(statement, "showTime")
                    val floatDialogCloseIndex = getColumnIndexOrThrow(statement, "floatDialogClose")
                    if (statement.step()) {
                        val id = statement.getLong(idIndex).toInt()
                        val showTime = statement.getLong(showTimeIndex).toInt()
                        val floatDialogClose = statement.getLong(floatDialogCloseIndex).toInt() != 0
                        UserActionShowTimeEntity(id, showTime, floatDialogClose)
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }
            7 -> {
                val connection = o as SQLiteConnection
                // Looks up one comment_like row by id, with userId as the id.
                val statement = connection.prepare("select * from comment_like where id=?")
                return try {
                    statement.bindLong(1, userId.toLong())
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    // The column is found by its label in the result, so the name like resolves
                    // here even though it is also an SQL keyword.
                    val likeIndex = getColumnIndexOrThrow(statement, "like")
                    // No matching id gives null. A match yields one entity built from the first
                    // row only.
                    if (statement.step()) {
                        val id = statement.getLong(idIndex).toInt()
                        val like = statement.getLong(likeIndex).toInt() != 0
                        // This entity is built with a no-argument constructor and then filled
                        // through its mutable properties, unlike the entities in other branches,
                        // which take constructor arguments.
                        val commentLikeEntity = CommentLikeEntity()
                        commentLikeEntity.id = id
                        commentLikeEntity.like = like
                        commentLikeEntity
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }
            8 -> {
                // The cast acts only as a type check: an argument that is not an Int throws
                // ClassCastException, and the Int's value is otherwise ignored. Every path through
                // this branch ends in the throw below.
                o as Int
                // The message carries userId, not the argument. With userId 4, it reads
                // "Collection doesn't contain element at index 4."
                throw IndexOutOfBoundsException("Collection doesn't contain element at index $userId.")
            }
            9 -> {
                val connection = o as SQLiteConnection
                // Fetches the book whose bookId equals userId, mapping every book column into one
                // BookEntity.
                val statement = connection.prepare("select * from book where bookId=?")
                return try {
                    statement.bindLong(1, userId.toLong())
                    val bookIdIndex = getColumnIndexOrThrow(statement, "bookId")
                    val nameIndex = getColumnIndexOrThrow(statement, "name")
                    val chapterCountIndex = getColumnIndexOrThrow(statement, "chapterCount")
                    val authorNameIndex = getColumnIndexOrThrow(statement, "authorName")
                    val authorIdIndex = getColumnIndexOrThrow(statement, "authorId")
                    val captionIndex = getColumnIndexOrThrow(statement, "caption")
                    val shortCaptionIndex = getColumnIndexOrThrow(statement, "shortCaption")
                    val categoryIndex = getColumnIndexOrThrow(statement, "category")
                    val subcategoryIndex = getColumnIndexOrThrow(statement, "subcategory")
                    val lastChapterIdIndex = getColumnIndexOrThrow(statement, "lastChapterId")
                    val lastChapterTitleIndex = getColumnIndexOrThrow(statement, "lastChapterTitle")
                    val chapterUpdateTimeIndex = getColumnIndexOrThrow(statement, "chapterUpdateTime")
                    val voteNumberIndex = getColumnIndexOrThrow(statement, "voteNumber")
                    val readNumberIndex = getColumnIndexOrThrow(statement, "readNumber")
                    val statusIndex = getColumnIndexOrThrow(statement, "status")
                    val labelIndex = getColumnIndexOrThrow(statement, "label")
                    val tagsIndex = getColumnIndexOrThrow(statement, "tags")
                    val wordCountIndex = getColumnIndexOrThrow(statement, "wordCount")
                    val sectionIdIndex = getColumnIndexOrThrow(statement, "sectionId")
                    val entireSubscribeIndex = getColumnIndexOrThrow(statement, "entireSubscribe")
                    val bookUpdateTimeIndex = getColumnIndexOrThrow(statement, "bookUpdateTime")
                    val chapterLatestUpdateIndex = getColumnIndexOrThrow(statement, "chapterLatestUpdate")
                    val evaluationIndex = getColumnIndexOrThrow(statement, "evaluation")
                    val bookUpdateStateIndex = getColumnIndexOrThrow(statement, "bookUpdateState")
                    val scoreIndex = getColumnIndexOrThrow(statement, "score")
                    val bookTagIndex = getColumnIndexOrThrow(statement, "bookTag")
                    val createTimeIndex = getColumnIndexOrThrow(statement, "createTime")
                    val copyrightIndex = getColumnIndexOrThrow(statement, "copyright")
                    val isOriginalIndex = getColumnIndexOrThrow(statement, "isOriginal")
                    val ageClassIndex = getColumnIndexOrThrow(statement, "ageClass")
                    val authorHomeLinkIndex = getColumnIndexOrThrow(statement, "authorHomeLink")
                    val totalPvIndex = getColumnIndexOrThrow(statement, "totalPv")
                    val vipBookLabelIndex = getColumnIndexOrThrow(statement, "vipBookLabel")
                    val bookVipIndex = getColumnIndexOrThrow(statement, "bookVip")
                    val isVipPreemptIndex = getColumnIndexOrThrow(statement, "isVipPreempt")
                    val isShortStoryIndex = getColumnIndexOrThrow(statement, "isShortStory")
                    val subclassIdIndex = getColumnIndexOrThrow(statement, "subclassId")
                    val sourceTotalPvIndex = getColumnIndexOrThrow(statement, "sourceTotalPv")
                    val vertIndex = getColumnIndexOrThrow(statement, "vert")
                    val horzIndex = getColumnIndexOrThrow(statement, "horz")
                    // Only the first row is mapped. No book with that id gives null.
                    if (statement.step()) {
                        val bookId = statement.getLong(bookIdIndex).toInt()
                        // Text columns here are read with getText and no isNull check. The two
                        // image columns further down are the only nullable text reads in this
                        // branch.
                        val name = statement.getText(nameIndex)
                        val chapterCount = statement.getLong(chapterCountIndex).toInt()
                        val authorName = statement.getText(authorNameIndex)
                        val authorId = statement.getLong(authorIdIndex).toInt()
                        val caption = statement.getText(captionIndex)
                        val shortCaption = statement.getText(shortCaptionIndex)
                        val category = statement.getText(categoryIndex)
                        val subcategory = statement.getText(subcategoryIndex)
                        val lastChapterId = statement.getLong(lastChapterIdIndex).toInt()
                        val lastChapterTitle = statement.getText(lastChapterTitleIndex)
                        val chapterUpdateTime = statement.getLong(chapterUpdateTimeIndex)
                        val voteNumber = statement.getLong(voteNumberIndex).toInt()
                        val readNumber = statement.getLong(readNumberIndex).toInt()
                        val status = statement.getLong(statusIndex).toInt()
                        val label = statement.getText(labelIndex)
                        val tags = statement.getText(tagsIndex)
                        val wordCount = statement.getLong(wordCountIndex).toInt()
                        val sectionId = statement.getLong(sectionIdIndex).toInt()
                        // entireSubscribe and bookUpdateState are stored as integers and become
                        // true for any non-zero value.
                        val entireSubscribe = statement.getLong(entireSubscribeIndex).toInt() != 0
                        val bookUpdateTime = statement.getLong(bookUpdateTimeIndex)
                        val chapterLatestUpdate = statement.getLong(chapterLatestUpdateIndex)
                        val evaluation = statement.getText(evaluationIndex)
                        val bookUpdateState = statement.getLong(bookUpdateStateIndex).toInt() != 0
                        // score is read as a double and narrowed to Float, so digits beyond single
                        // precision are lost. A stored 8.123456789 comes back close to 8.123457.
                        val score = statement.getDouble(scoreIndex).toFloat()
                        val bookTag = statement.getText(bookTagIndex)
                        val createTime = statement.getLong(createTimeIndex)
                        val copyright = statement.getText(copyrightIndex)
                        val isOriginal = statement.getLong(isOriginalIndex).toInt()
                        val ageClass = statement.getText(ageClassIndex)
                        val authorHomeLink = statement.getText(authorHomeLinkIndex)
                        val totalPv = statement.getText(totalPvIndex)
                        val vipBookLabel = statement.getLong(vipBookLabelIndex).toInt()
                        val bookVip = statement.getLong(bookVipIndex).toInt()
                        val isVipPreempt = statement.getLong(isVipPreemptIndex).toInt()
                        val isShortStory = statement.getLong(isShortStoryIndex).toInt() != 0
                        val subclassId = statement.getLong(subclassIdIndex).toInt()
                        val sourceTotalPv = statement.getLong(sourceTotalPvIndex).toInt()
                        // The image is null only when both vert and horz are NULL. With just vert
                        // set, the entity still exists, holding vert and a null horz.
                        val imageEntity = if (statement.isNull(vertIndex) && statement.isNull(horzIndex)) {
                            null
                        } else {
                            val vert = if (statement.isNull(vertIndex)) null else statement.getText(vertIndex)
                            val horz = if (statement.isNull(horzIndex)) null else statement.getText(horzIndex)
                            ImageEntity(vert, horz)
                        }
                        // BookEntity takes its arguments by position, with imageEntity sixth. Keep
                        // this order in step with the constructor, since neighbouring Int and
                        // String arguments would swap without a compile error.
                        BookEntity(bookId, name, chapterCount, authorName, authorId, imageEntity, caption, shortCaption,
                            category, subcategory, lastChapterId, lastChapterTitle, chapterUpdateTime, voteNumber,
                            readNumber, status, label, tags, wordCount, sectionId, entireSubscribe, bookUpdateTime,
                            chapterLatestUpdate, evaluation, bookUpdateState, score, bookTag, createTime, copyright,
                            isOriginal, ageClass, authorHomeLink, totalPv, vipBookLabel, bookVip, isVipPreempt,
                            isShortStory, subclassId, sourceTotalPv)
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }
            10 -> {
                val connection = o as SQLiteConnection
                // Sets bookUpdateState to 0 for the one book whose id is userId. No matching row
                // means nothing changes and nothing is thrown.
                val statement = connection.prepare("update `book` set bookUpdateState=0 where bookId=?")
                try {
                    statement.bindLong(1, userId.toLong())
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            11 -> {
                val connection = o as SQLiteConnection
                // Sets bookUpdateState to 1 for the book with id userId, the counterpart of kind
                // 10. Kind 9 reads this flag back as true.
                val statement = connection.prepare("update `book` set bookUpdateState=1 where bookId=?")
                try {
                    statement.bindLong(1, userId.toLong())
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            12 -> {
                val connection = o as SQLiteConnection
                // Gives every library row with uid 0 or below the bound uid. OR IGNORE makes
                // SQLite skip a row whose change would break a constraint, leaving that row as it
                // was, while the other rows are still updated.
                val statement = connection.prepare("update or ignore library set uid=? where uid<=0")
                try {
                    statement.bindLong(1, userId.toLong())
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            13 -> {
                val connection = o as SQLiteConnection
                // The largest order value among the user's book_shelf rows, returned as a Float.
                val statement = connection.prepare("select max(`order`) from book_shelf where userId=?")
                return try {
                    statement.bindLong(1, userId.toLong())
                    // An aggregate max yields one row, so step is expected to succeed. The 0.0f
                    // branch covers only a step that returns false. When no rows match, the NULL
                    // max is read through getDouble with no isNull check.
                    if (statement.step()) statement.getDouble(0).toFloat() else 0.0f
                } finally {
                    statement.close()
                }
            }
            // Each delegate below takes the same SQLiteConnection and binds userId to its first
            // placeholder.
            14 -> return countAutoUpdate(o as SQLiteConnection)
            15 -> return selectBookShelfOrdered(o as SQLiteConnection)
            16 -> {
                val connection = o as SQLiteConnection
                // Hands book_shelf rows with userId 0 or below, top under 2 and bookId 0 or below
                // to the bound user. OR IGNORE leaves in place any row whose change would hit a
                // constraint.
                val statement = connection.prepare("update or ignore book_shelf set userId=? where userId<=0 and top < 2 and bookId <=0")
                try {
                    statement.bindLong(1, userId.toLong())
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            17 -> return maxOrderFile(o as SQLiteConnection)
            18 -> return clearBookUpdateState(o as SQLiteConnection)
            19 -> return selectBookShelfDesc(o as SQLiteConnection)
            20 -> return countBookShelf(o as SQLiteConnection)
            21 -> return selectTopFolderName(o as SQLiteConnection)
            22 -> return selectBookShelfWithOrderFile(o as SQLiteConnection)
            23 -> return updateBookmarkUserId(o as SQLiteConnection)
            24 -> return deleteBookmark(o as SQLiteConnection)
            25 -> return selectDownloadOrdered(o as SQLiteConnection)
            26 -> return selectDownloadOrderedDesc(o as SQLiteConnection)
            27 -> return selectExtendBookReadHistory(o as SQLiteConnection)
            28 -> return selectFavoriteExtendBooks(o as SQLiteConnection)
            else -> {
                val connection = o as SQLiteConnection
                // The inner select filters and orders, and the outer SELECT lists the columns
                // explicitly, so each column's position is fixed for the positional reads below.
                // Rows match when userId equals the first placeholder and either bookId is 0 or
                // below or book_type equals the second. Rows come out top descending, then order
                // descending.
                val statement = connection.prepare("SELECT `userId`, `sectionId`, `bookStatus`, `bookUpdate`, `bookChapters`, `lastChapterId`, `lastChapterTitle`, `isGive`, `bookId`, `bookName`, `subClassName`, `badgeText`, `badgeColor`, `tId`, `folderName`, `orderFile`, `order`, `top`, `createTime`, `bookUpdateState`, `bookChecked`, `totalPv`, `sourceTotalPv`, `book_type`, `vert`, `horz`, `chapterId`, `chapterPosition`, `indexPosition`, `chapterTitle`, `readTime`, `favorite`, `autoSubscribe`, `favTime` FROM (select * from extend_book_shelf where userId=? and (bookId<=0 or book_type=?) order by top desc,`order` desc)")
                return try {
                    // Here userId fills the userId filter, the only branch in invoke that binds
                    // two values.
                    statement.bindLong(1, userId.toLong())
                    // The second placeholder is fixed at 1. A row with bookId 5 matches only when
                    // its book_type is 1, while a row with bookId 0 matches whatever its type.
                    statement.bindLong(2, 1L)
                    val shelves = ArrayList<ExtendBookShelfEntity>()
                    // Columns are read by their position in the SELECT list above.
                    while (statement.step()) {
                        // Positions 26 to 33 are read before 0 to 25. Reads within one row can
                        // come in any order, and only the index must match the SELECT list.
                        val chapterId = statement.getLong(26).toInt()
                        val chapterPosition = statement.getLong(27).toInt()
                        val indexPosition = statement.getLong(28).toInt()
                        // chapterTitle is the one text column in this list that is checked for
                        // NULL, so a missing title becomes null instead of going through getText.
                        val chapterTitle = if (statement.isNull(29)) null else statement.getText(29)
                        val readTime = statement.getLong(30)
                        val favorite = statement.getLong(31).toInt() != 0
                        val autoSubscribe = statement.getLong(32).toInt() != 0
                        val favTime = statement.getLong(33)
                        val rowUserId = statement.getLong(0).toInt()
                        val sectionId = statement.getLong(1).toInt()
                        val bookStatus = statement.getLong(2).toInt()
                        val bookUpdate = statement.getLong(3)
                        val bookChapters = statement.getLong(4).toInt()
                        val lastChapterId = statement.getLong(5).toInt()
                        val lastChapterTitle = statement.getText(6)
                        val isGive = statement.getLong(7).toInt()
                        val bookId = statement.getLong(8).toInt()
                        val bookName = statement.getText(9)
                        val subClassName = statement.getText(10)
                        val badgeText = statement.getText(11)
                        val badgeColor = statement.getText(12)
                        val tId = statement.getText(13)
                        val folderName = statement.getText(14)
                        // orderFile and order are read as doubles and narrowed to Float, the same
                        // type that kinds 13 and 17 return for their max values.
                        val orderFile = statement.getDouble(15).toFloat()
                        val order = statement.getDouble(16).toFloat()
                        val top = statement.getLong(17).toInt()
                        val createTime = statement.getLong(18)
                        val bookUpdateState = statement.getLong(19).toInt() != 0
                        val bookChecked = statement.getLong(20).toInt()
                        val totalPv = statement.getText(21)
                        val sourceTotalPv = statement.getLong(22).toInt()
                        val bookType = statement.getLong(23).toInt()
                        // Positions 24 and 25 hold vert and horz. As in the other branches, the
                        // image is null only when both are NULL.
                        val imageEntity = if (statement.isNull(24) && statement.isNull(25)) {
                            null
                        } else {
                            val vert = if (statement.isNull(24)) null else statement.getText(24)
                            val horz = if (statement.isNull(25)) null else statement.getText(25)
                            ImageEntity(vert, horz)
                        }
                        // The shelf entity is built from positions 0 to 25 by position. The image
                        // sits twelfth in the argument list, though it was read from positions 24
                        // and 25.
                        val bookShelfEntity = BookShelfEntity(rowUserId, sectionId, bookStatus, bookUpdate, bookChapters,
                            lastChapterId, lastChapterTitle, isGive, bookId, bookName, subClassName, imageEntity, badgeText,
                            badgeColor, tId, folderName, orderFile, order, top, createTime, bookUpdateState, bookChecked,
                            totalPv, sourceTotalPv, bookType)
                        // Each result wraps the shelf entity together with the reading-progress
                        // columns from positions 26 to 33, one wrapper per row, in query order.
                        shelves.add(ExtendBookShelfEntity(bookShelfEntity, chapterId, chapterPosition, indexPosition,
                            chapterTitle, readTime, favorite, autoSubscribe, favTime))
                    }
                    shelves
                } finally {
                    statement.close()
                }
            }
        }
    }

    /**
     * Kind 17. Returns the largest orderFile among the user's book_shelf rows as a Float, using
     * the same single-row aggregate read and 0.0f fallback as kind 13's max of order.
     */
    private fun maxOrderFile(connection: SQLiteConnection): Any? {
        val statement = connection.prepare("select max(orderFile) from book_shelf where userId=?")
        return try {
            statement.bindLong(1, userId.toLong())
            // Like kind 13, a NULL max from a user with no shelf rows is read without an isNull
            // check. The 0.0f appears only when step returns false.
            if (statement.step()) statement.getDouble(0).toFloat() else 0.0f
        } finally {
            statement.close()
        }
    }

    /**
     * Kind 14. Counts the user's shelf rows that hold a real book (bookId above 0) with
     * bookUpdateState 1. After kind 18 clears that flag, this count is 0 for the same user.
     */
    private fun countAutoUpdate(connection: SQLiteConnection): Any? {
        val statement = connection.prepare("select count(*) from book_shelf where userId=? and bookUpdateState=1 and bookId >0")
        return try {
            statement.bindLong(1, userId.toLong())
            // count(*) returns one non-null row even when nothing matches, so a user with no
            // flagged books gets 0. The null branch covers only a failed step or a NULL value. The
            // Long count is narrowed to Int.
            if (statement.step() && !statement.isNull(0)) statement.getLong(0).toInt() else null
        } finally {
            statement.close()
        }
    }

    /**
     * Kind 15. Lists every book_shelf row of the user, books and folders alike, highest order
     * first. Rows with equal order have no defined relative order.
     */
    private fun selectBookShelfOrdered(connection: SQLiteConnection): Any? {
        val statement = connection.prepare("select * from book_shelf where userId=? order by `order` desc")
        return try {
            statement.bindLong(1, userId.toLong())
            // Columns are looked up by name because select * gives no fixed column order. A
            // missing column throws before any row is read.
            val userIdIndex = getColumnIndexOrThrow(statement, "userId")
            val sectionIdIndex = getColumnIndexOrThrow(statement, "sectionId")
            val bookStatusIndex = getColumnIndexOrThrow(statement, "bookStatus")
            val bookUpdateIndex = getColumnIndexOrThrow(statement, "bookUpdate")
            val bookChaptersIndex = getColumnIndexOrThrow(statement, "bookChapters")
            val lastChapterIdIndex = getColumnIndexOrThrow(statement, "lastChapterId")
            val lastChapterTitleIndex = getColumnIndexOrThrow(statement, "lastChapterTitle")
            val isGiveIndex = getColumnIndexOrThrow(statement, "isGive")
            val bookIdIndex = getColumnIndexOrThrow(statement, "bookId")
            val bookNameIndex = getColumnIndexOrThrow(statement, "bookName")
            val subClassNameIndex = getColumnIndexOrThrow(statement, "subClassName")
            val badgeTextIndex = getColumnIndexOrThrow(statement, "badgeText")
            val badgeColorIndex = getColumnIndexOrThrow(statement, "badgeColor")
            val tIdIndex = getColumnIndexOrThrow(statement, "tId")
            val folderNameIndex = getColumnIndexOrThrow(statement, "folderName")
            val orderFileIndex = getColumnIndexOrThrow(statement, "orderFile")
            val orderIndex = getColumnIndexOrThrow(statement, "order")
            val topIndex = getColumnIndexOrThrow(statement, "top")
            val createTimeIndex = getColumnIndexOrThrow(statement, "createTime")
            val bookUpdateStateIndex = getColumnIndexOrThrow(statement, "bookUpdateState")
            val bookCheckedIndex = getColumnIndexOrThrow(statement, "bookChecked")
            val totalPvIndex = getColumnIndexOrThrow(statement, "totalPv")
            val sourceTotalPvIndex = getColumnIndexOrThrow(statement, "sourceTotalPv")
            val bookTypeIndex = getColumnIndexOrThrow(statement, "book_type")
            val vertIndex = getColumnIndexOrThrow(statement, "vert")
            val horzIndex = getColumnIndexOrThrow(statement, "horz")
            val shelves = ArrayList<BookShelfEntity>()
            // Each row becomes one BookShelfEntity, and an empty shelf gives an empty list.
            while (statement.step()) {
                val rowUserId = statement.getLong(userIdIndex).toInt()
                val sectionId = statement.getLong(sectionIdIndex).toInt()
                val bookStatus = statement.getLong(bookStatusIndex).toInt()
                val bookUpdate = statement.getLong(bookUpdateIndex)
                val bookChapters = statement.getLong(bookChaptersIndex).toInt()
                val lastChapterId = statement.getLong(lastChapterIdIndex).toInt()
                // These text columns are read with getText and no isNull check. Only vert and horz
                // are treated as nullable.
                val lastChapterTitle = statement.getText(lastChapterTitleIndex)
                val isGive = statement.getLong(isGiveIndex).toInt()
                val bookId = statement.getLong(bookIdIndex).toInt()
                val bookName = statement.getText(bookNameIndex)
                val subClassName = statement.getText(subClassNameIndex)
                val badgeText = statement.getText(badgeTextIndex)
                val badgeColor = statement.getText(badgeColorIndex)
                val tId = statement.getText(tIdIndex)
                val folderName = statement.getText(folderNameIndex)
                val orderFile = statement.getDouble(orderFileIndex).toFloat()
                val order = statement.getDouble(orderIndex).toFloat()
                val top = statement.getLong(topIndex).toInt()
                val createTime = statement.getLong(createTimeIndex)
                // bookUpdateState is the flag that kinds 14 and 18 count and clear, and any
                // non-zero value reads as true.
                val bookUpdateState = statement.getLong(bookUpdateStateIndex).toInt() != 0
                val bookChecked = statement.getLong(bookCheckedIndex).toInt()
                val totalPv = statement.getText(totalPvIndex)
                val sourceTotalPv = statement.getLong(sourceTotalPvIndex).toInt()
                val bookType = statement.getLong(bookTypeIndex).toInt()
                // The image is null only when both vert and horz are NULL. One set column still
                // yields an ImageEntity holding a null for the other.
                val imageEntity = if (statement.isNull(vertIndex) && statement.isNull(horzIndex)) {
                    null
                } else {
                    val vert = if (statement.isNull(vertIndex)) null else statement.getText(vertIndex)
                    val horz = if (statement.isNull(horzIndex)) null else statement.getText(horzIndex)
                    ImageEntity(vert, horz)
                }
                // The arguments follow the BookShelfEntity constructor order, with imageEntity
                // twelfth, the same order the else branch uses.
                shelves.add(BookShelfEntity(rowUserId, sectionId, bookStatus, bookUpdate, bookChapters, lastChapterId,
                    lastChapterTitle, isGive, bookId, bookName, subClassName, imageEntity, badgeText, badgeColor, tId,
                    folderName, orderFile, order, top, createTime, bookUpdateState, bookChecked, totalPv, sourceTotalPv,
                    bookType))
            }
            shelves
        } finally {
            statement.close()
        }
    }

    /**
     * Kind 18. Clears bookUpdateState on all of the user's shelf rows that hold a real book
     * (bookId above 0), leaving other rows untouched. One step runs the update and Unit is
     * returned.
     */
    private fun clearBookUpdateState(connection: SQLiteConnection): Any? {
        val statement = connection.prepare("update `book_shelf` set bookUpdateState=0 where userId=? and bookId >0")
        try {
            statement.bindLong(1, userId.toLong())
            statement.step()
        } finally {
            statement.close()
        }
        return Unit
    }

    /**
     * Kind 19. The SQL differs from kind 15 only by an extra space, so it returns the same rows in
     * the same order, mapped in the same way.
     */
    private fun selectBookShelfDesc(connection: SQLiteConnection): Any? {
        val statement = connection.prepare("select * from book_shelf  where userId=? order by `order` desc")
        return try {
            statement.bindLong(1, userId.toLong())
            val userIdIndex = getColumnIndexOrThrow(statement, "userId")
            val sectionIdIndex = getColumnIndexOrThrow(statement, "sectionId")
            val bookStatusIndex = getColumnIndexOrThrow(statement, "bookStatus")
            val bookUpdateIndex = getColumnIndexOrThrow(statement, "bookUpdate")
            val bookChaptersIndex = getColumnIndexOrThrow(statement, "bookChapters")
            val lastChapterIdIndex = getColumnIndexOrThrow(statement, "lastChapterId")
            val lastChapterTitleIndex = getColumnIndexOrThrow(statement, "lastChapterTitle")
            val isGiveIndex = getColumnIndexOrThrow(statement, "isGive")
            val bookIdIndex = getColumnIndexOrThrow(statement, "bookId")
            val bookNameIndex = getColumnIndexOrThrow(statement, "bookName")
            val subClassNameIndex = getColumnIndexOrThrow(statement, "subClassName")
            val badgeTextIndex = getColumnIndexOrThrow(statement, "badgeText")
            val badgeColorIndex = getColumnIndexOrThrow(statement, "badgeColor")
            val tIdIndex = getColumnIndexOrThrow(statement, "tId")
            val folderNameIndex = getColumnIndexOrThrow(statement, "folderName")
            val orderFileIndex = getColumnIndexOrThrow(statement, "orderFile")
            val orderIndex = getColumnIndexOrThrow(statement, "order")
            val topIndex = getColumnIndexOrThrow(statement, "top")
            val createTimeIndex = getColumnIndexOrThrow(statement, "createTime")
            val bookUpdateStateIndex = getColumnIndexOrThrow(statement, "bookUpdateState")
            val bookCheckedIndex = getColumnIndexOrThrow(statement, "bookChecked")
            val totalPvIndex = getColumnIndexOrThrow(statement, "totalPv")
            val sourceTotalPvIndex = getColumnIndexOrThrow(statement, "sourceTotalPv")
            val bookTypeIndex = getColumnIndexOrThrow(statement, "book_type")
            val vertIndex = getColumnIndexOrThrow(statement, "vert")
            val horzIndex = getColumnIndexOrThrow(statement, "horz")
            val shelves = ArrayList<BookShelfEntity>()
            // Rows are mapped exactly as in kind 15, one entity per row, in descending order.
            while (statement.step()) {
                val rowUserId = statement.getLong(userIdIndex).toInt()
                val sectionId = statement.getLong(sectionIdIndex).toInt()
                val bookStatus = statement.getLong(bookStatusIndex).toInt()
                val bookUpdate = statement.getLong(bookUpdateIndex)
                val bookChapters = statement.getLong(bookChaptersIndex).toInt()
                val lastChapterId = statement.getLong(lastChapterIdIndex).toInt()
                val lastChapterTitle = statement.getText(lastChapterTitleIndex)
                val isGive = statement.getLong(isGiveIndex).toInt()
                val bookId = statement.getLong(bookIdIndex).toInt()
                val bookName = statement.getText(bookNameIndex)
                val subClassName = statement.getText(subClassNameIndex)
                val badgeText = statement.getText(badgeTextIndex)
                val badgeColor = statement.getText(badgeColorIndex)
                val tId = statement.getText(tIdIndex)
                val folderName = statement.getText(folderNameIndex)
                val orderFile = statement.getDouble(orderFileIndex).toFloat()
                val order = statement.getDouble(orderIndex).toFloat()
                val top = statement.getLong(topIndex).toInt()
                val createTime = statement.getLong(createTimeIndex)
                val bookUpdateState = statement.getLong(bookUpdateStateIndex).toInt() != 0
                val bookChecked = statement.getLong(bookCheckedIndex).toInt()
                val totalPv = statement.getText(totalPvIndex)
                val sourceTotalPv = statement.getLong(sourceTotalPvIndex).toInt()
                val bookType = statement.getLong(bookTypeIndex).toInt()
                val imageEntity = if (statement.isNull(vertIndex) && statement.isNull(horzIndex)) {
                    null
                } else {
                    val vert = if (statement.isNull(vertIndex)) null else statement.getText(vertIndex)
                    val horz = if (statement.isNull(horzIndex)) null else statement.getText(horzIndex)
                    ImageEntity(vert, horz)
                }
                shelves.add(BookShelfEntity(rowUserId, sectionId, bookStatus, bookUpdate, bookChapters, lastChapterId,
                    lastChapterTitle, isGive, bookId, bookName, subClassName, imageEntity, badgeText, badgeColor, tId,
                    folderName, orderFile, order, top, createTime, bookUpdateState, bookChecked, totalPv, sourceTotalPv,
                    bookType))
            }
            shelves
        } finally {
            statement.close()
        }
    }

    /**
     * Kind 20. Counts the user's shelf rows that hold a real book, with bookId above 0. A user
     * with 3 books and 2 folders with bookId 0 gets 3.
     */
    private fun countBookShelf(connection: SQLiteConnection): Any? {
        val statement = connection.prepare("select count(*) from book_shelf where userId=? and bookId >0")
        return try {
            statement.bindLong(1, userId.toLong())
            // count(*) gives one row with a non-null value, so the result is an Int count that can
            // be 0. The null branch covers only a failed step.
            if (statement.step() && !statement.isNull(0)) statement.getLong(0).toInt() else null
        } finally {
            statement.close()
        }
    }

    /**
     * Kind 21. Reads folderName from a shelf row of the user whose top equals 2.
     */
    private fun selectTopFolderName(connection: SQLiteConnection): Any? {
        val statement = connection.prepare("select folderName from book_shelf where userId=? and top == 2")
        return try {
            statement.bindLong(1, userId.toLong())
            // Only the first matching row is read. With no ORDER BY, which row comes first among
            // several is not defined. No match, or a NULL folderName, gives null.
            if (statement.step() && !statement.isNull(0)) statement.getText(0) else null
        } finally {
            statement.close()
        }
    }

    /**
     * Kind 22. Lists only the user's real-book rows (bookId above 0), highest orderFile first.
     * Folder rows with bookId 0 or below are left out, unlike kinds 15 and 19.
     */
    private fun selectBookShelfWithOrderFile(connection: SQLiteConnection): Any? {
        val statement = connection.prepare("select * from book_shelf where userId=? and bookId > 0 order by orderFile desc")
        return try {
            statement.bindLong(1, userId.toLong())
            val userIdIndex = getColumnIndexOrThrow(statement, "userId")
            val sectionIdIndex = getColumnIndexOrThrow(statement, "sectionId")
            val bookStatusIndex = getColumnIndexOrThrow(statement, "bookStatus")
            val bookUpdateIndex = getColumnIndexOrThrow(statement, "bookUpdate")
            val bookChaptersIndex = getColumnIndexOrThrow(statement, "bookChapters")
            val lastChapterIdIndex = getColumnIndexOrThrow(statement, "lastChapterId")
            val lastChapterTitleIndex = getColumnIndexOrThrow(statement, "lastChapterTitle")
            val isGiveIndex = getColumnIndexOrThrow(statement, "isGive")
            val bookIdIndex = getColumnIndexOrThrow(statement, "bookId")
            val bookNameIndex = getColumnIndexOrThrow(statement, "bookName")
            val subClassNameIndex = getColumnIndexOrThrow(statement, "subClassName")
            val badgeTextIndex = getColumnIndexOrThrow(statement, "badgeText")
            val badgeColorIndex = getColumnIndexOrThrow(statement, "badgeColor")
            val tIdIndex = getColumnIndexOrThrow(statement, "tId")
            val folderNameIndex = getColumnIndexOrThrow(statement, "folderName")
            val orderFileIndex = getColumnIndexOrThrow(statement, "orderFile")
            val orderIndex = getColumnIndexOrThrow(statement, "order")
            val topIndex = getColumnIndexOrThrow(statement, "top")
            val createTimeIndex = getColumnIndexOrThrow(statement, "createTime")
            val bookUpdateStateIndex = getColumnIndexOrThrow(statement, "bookUpdateState")
            val bookCheckedIndex = getColumnIndexOrThrow(statement, "bookChecked")
            val totalPvIndex = getColumnIndexOrThrow(statement, "totalPv")
            val sourceTotalPvIndex = getColumnIndexOrThrow(statement, "sourceTotalPv")
            val bookTypeIndex = getColumnIndexOrThrow(statement, "book_type")
            val vertIndex = getColumnIndexOrThrow(statement, "vert")
            val horzIndex = getColumnIndexOrThrow(statement, "horz")
            val shelves = ArrayList<BookShelfEntity>()
            // Each row maps through the same BookShelfEntity steps as kinds 15 and 19.
            while (statement.step()) {
                val rowUserId = statement.getLong(userIdIndex).toInt()
                val sectionId = statement.getLong(sectionIdIndex).toInt()
                val bookStatus = statement.getLong(bookStatusIndex).toInt()
                val bookUpdate = statement.getLong(bookUpdateIndex)
                val bookChapters = statement.getLong(bookChaptersIndex).toInt()
                val lastChapterId = statement.getLong(lastChapterIdIndex).toInt()
                val lastChapterTitle = statement.getText(lastChapterTitleIndex)
                val isGive = statement.getLong(isGiveIndex).toInt()
                val bookId = statement.getLong(bookIdIndex).toInt()
                val bookName = statement.getText(bookNameIndex)
                val subClassName = statement.getText(subClassNameIndex)
                val badgeText = statement.getText(badgeTextIndex)
                val badgeColor = statement.getText(badgeColorIndex)
                val tId = statement.getText(tIdIndex)
                val folderName = statement.getText(folderNameIndex)
                val orderFile = statement.getDouble(orderFileIndex).toFloat()
                val order = statement.getDouble(orderIndex).toFloat()
                val top = statement.getLong(topIndex).toInt()
                val createTime = statement.getLong(createTimeIndex)
                val bookUpdateState = statement.getLong(bookUpdateStateIndex).toInt() != 0
                val bookChecked = statement.getLong(bookCheckedIndex).toInt()
                val totalPv = statement.getText(totalPvIndex)
                val sourceTotalPv = statement.getLong(sourceTotalPvIndex).toInt()
                val bookType = statement.getLong(bookTypeIndex).toInt()
                val imageEntity = if (statement.isNull(vertIndex) && statement.isNull(horzIndex)) {
                    null
                } else {
                    val vert = if (statement.isNull(vertIndex)) null else statement.getText(vertIndex)
                    val horz = if (statement.isNull(horzIndex)) null else statement.getText(horzIndex)
                    ImageEntity(vert, horz)
                }
                shelves.add(BookShelfEntity(rowUserId, sectionId, bookStatus, bookUpdate, bookChapters, lastChapterId,
                    lastChapterTitle, isGive, bookId, bookName, subClassName, imageEntity, badgeText, badgeColor, tId,
                    folderName, orderFile, order, top, createTime, bookUpdateState, bookChecked, totalPv, sourceTotalPv,
                    bookType))
            }
            shelves
        } finally {
            statement.close()
        }
    }

    /**
     * Kind 23. Hands every bookmark row with userId 0 or below to the bound user. Without OR
     * IGNORE, a constraint violation makes the update throw from step, and the finally block still
     * closes the statement.
     */
    private fun updateBookmarkUserId(connection: SQLiteConnection): Any? {
        val statement = connection.prepare("update bookmark set userId=? where userId<=0")
        try {
            statement.bindLong(1, userId.toLong())
            statement.step()
        } finally {
            statement.close()
        }
        return Unit
    }

    /**
     * Kind 24. Deletes the bookmark whose id equals userId, so here the field is used as a
     * bookmark id. An id with no row deletes nothing.
     */
    private fun deleteBookmark(connection: SQLiteConnection): Any? {
        val statement = connection.prepare("delete from bookmark where id=?")
        try {
            statement.bindLong(1, userId.toLong())
            statement.step()
        } finally {
            statement.close()
        }
        return Unit
    }

    /**
     * Kind 25. Lists the user's downloads ordered by downloadState ascending, with no defined
     * order among rows in the same state.
     */
    private fun selectDownloadOrdered(connection: SQLiteConnection): Any? {
        val statement = connection.prepare("select * from download where userId=? order by downloadState")
        return try {
            statement.bindLong(1, userId.toLong())
            val userIdIndex = getColumnIndexOrThrow(statement, "userId")
            val bookIdIndex = getColumnIndexOrThrow(statement, "bookId")
            val bookNameIndex = getColumnIndexOrThrow(statement, "bookName")
            val subClassNameIndex = getColumnIndexOrThrow(statement, "subClassName")
            val downloadStateIndex = getColumnIndexOrThrow(statement, "downloadState")
            val downloadedChapterNumIndex = getColumnIndexOrThrow(statement, "downloadedChapterNum")
            val chapterIdIndex = getColumnIndexOrThrow(statement, "chapterId")
            val updateTimeIndex = getColumnIndexOrThrow(statement, "updateTime")
            val downloadingChapterNumIndex = getColumnIndexOrThrow(statement, "downloadingChapterNum")
            val vertIndex = getColumnIndexOrThrow(statement, "vert")
            val horzIndex = getColumnIndexOrThrow(statement, "horz")
            // Each row becomes one DownloadEntity, and no rows gives an empty list.
            val downloads = ArrayList<DownloadEntity>()
            while (statement.step()) {
                val rowUserId = statement.getLong(userIdIndex).toInt()
                val bookId = statement.getLong(bookIdIndex).toInt()
                val bookName = statement.getText(bookNameIndex)
                val subClassName = statement.getText(subClassNameIndex)
                val downloadState = statement.getLong(downloadStateIndex).toInt()
                val downloadedChapterNum = statement.getLong(downloadedChapterNumIndex).toInt()
                val chapterId = statement.getLong(chapterIdIndex).toInt()
                val updateTime = statement.getLong(updateTimeIndex)
                val downloadingChapterNum = statement.getLong(downloadingChapterNumIndex).toInt()
                // The image is null only when both vert and horz are NULL, the same rule the shelf
                // and book branches use.
                val imageEntity = if (statement.isNull(vertIndex) && statement.isNull(horzIndex)) {
                    null
                } else {
                    val vert = if (statement.isNull(vertIndex)) null else statement.getText(vertIndex)
                    val horz = if (statement.isNull(horzIndex)) null else statement.getText(horzIndex)
                    ImageEntity(vert, horz)
                }
                // DownloadEntity takes the image as its fifth argument, between subClassName and
                // downloadState, although the image columns are read last.
                downloads.add(DownloadEntity(rowUserId, bookId, bookName, subClassName, imageEntity, downloadState,
                    downloadedChapterNum, chapterId, updateTime, downloadingChapterNum))
            }
            downloads
        } finally {
            statement.close()
        }
    }

    /**
     * Kind 26. The same mapping as kind 25, but the highest downloadState comes first, and rows in
     * the same state run from the oldest updateTime to the newest.
     */
    private fun selectDownloadOrderedDesc(connection: SQLiteConnection): Any? {
        val statement = connection.prepare("select * from download where userId=? order by downloadState desc, updateTime")
        return try {
            statement.bindLong(1, userId.toLong())
            val userIdIndex = getColumnIndexOrThrow(statement, "userId")
            val bookIdIndex = getColumnIndexOrThrow(statement, "bookId")
            val bookNameIndex = getColumnIndexOrThrow(statement, "bookName")
            val subClassNameIndex = getColumnIndexOrThrow(statement, "subClassName")
            val downloadStateIndex = getColumnIndexOrThrow(statement, "downloadState")
            val downloadedChapterNumIndex = getColumnIndexOrThrow(statement, "downloadedChapterNum")
            val chapterIdIndex = getColumnIndexOrThrow(statement, "chapterId")
            val updateTimeIndex = getColumnIndexOrThrow(statement, "updateTime")
            val downloadingChapterNumIndex = getColumnIndexOrThrow(statement, "downloadingChapterNum")
            val vertIndex = getColumnIndexOrThrow(statement, "vert")
            val horzIndex = getColumnIndexOrThrow(statement, "horz")
            val downloads = ArrayList<DownloadEntity>()
            while (statement.step()) {
                val rowUserId = statement.getLong(userIdIndex).toInt()
                val bookId = statement.getLong(bookIdIndex).toInt()
                val bookName = statement.getText(bookNameIndex)
                val subClassName = statement.getText(subClassNameIndex)
                val downloadState = statement.getLong(downloadStateIndex).toInt()
                val downloadedChapterNum = statement.getLong(downloadedChapterNumIndex).toInt()
                val chapterId = statement.getLong(chapterIdIndex).toInt()
                val updateTime = statement.getLong(updateTimeIndex)
                val downloadingChapterNum = statement.getLong(downloadingChapterNumIndex).toInt()
                val imageEntity = if (statement.isNull(vertIndex) && statement.isNull(horzIndex)) {
                    null
                } else {
                    val vert = if (statement.isNull(vertIndex)) null else statement.getText(vertIndex)
                    val horz = if (statement.isNull(horzIndex)) null else statement.getText(horzIndex)
                    ImageEntity(vert, horz)
                }
                downloads.add(DownloadEntity(rowUserId, bookId, bookName, subClassName, imageEntity, downloadState,
                    downloadedChapterNum, chapterId, updateTime, downloadingChapterNum))
            }
            downloads
        } finally {
            statement.close()
        }
    }

    /**
     * Kind 27. Returns the user's extend_book rows with a chapterId above 0, most recently read
     * first. The first placeholder takes userId, the second book_type and the third the row limit.
     */
    private fun selectExtendBookReadHistory(connection: SQLiteConnection): Any? {
        val statement = connection.prepare("select * from extend_book where chapterId > 0 and uid=? and book_type=? order by readTime desc limit ?")
        return try {
            statement.bindLong(1, userId.toLong())
            // book_type is fixed at 1, so rows of any other type are left out whatever their
            // readTime.
            statement.bindLong(2, 1L)
            // At most 50 rows come back. A user with 80 matching rows gets the 50 with the latest
            // readTime.
            statement.bindLong(3, 50L)
            val bookIdIndex = getColumnIndexOrThrow(statement, "bookId")
            val chapterIdIndex = getColumnIndexOrThrow(statement, "chapterId")
            val chapterPositionIndex = getColumnIndexOrThrow(statement, "chapterPosition")
            val indexPositionIndex = getColumnIndexOrThrow(statement, "indexPosition")
            val chapterTitleIndex = getColumnIndexOrThrow(statement, "chapterTitle")
            val readTimeIndex = getColumnIndexOrThrow(statement, "readTime")
            val favoriteIndex = getColumnIndexOrThrow(statement, "favorite")
            val autoSubscribeIndex = getColumnIndexOrThrow(statement, "autoSubscribe")
            val favTimeIndex = getColumnIndexOrThrow(statement, "favTime")
            val isGiveIndex = getColumnIndexOrThrow(statement, "isGive")
            val uidIndex = getColumnIndexOrThrow(statement, "uid")
            val badgeTextIndex = getColumnIndexOrThrow(statement, "badgeText")
            val badgeColorIndex = getColumnIndexOrThrow(statement, "badgeColor")
            val firstChapterIdIndex = getColumnIndexOrThrow(statement, "firstChapterId")
            val bookTypeIndex = getColumnIndexOrThrow(statement, "book_type")
            // The result must contain a column labelled "bookId:1", read apart from "bookId". Its
            // value goes to ExtendBookEntity as its own argument, while "bookId" feeds the nested
            // BookEntity.
            val duplicateBookIdIndex = getColumnIndexOrThrow(statement, "bookId:1")
            val nameIndex = getColumnIndexOrThrow(statement, "name")
            val chapterCountIndex = getColumnIndexOrThrow(statement, "chapterCount")
            val authorNameIndex = getColumnIndexOrThrow(statement, "authorName")
            val authorIdIndex = getColumnIndexOrThrow(statement, "authorId")
            val captionIndex = getColumnIndexOrThrow(statement, "caption")
            val shortCaptionIndex = getColumnIndexOrThrow(statement, "shortCaption")
            val categoryIndex = getColumnIndexOrThrow(statement, "category")
            val subcategoryIndex = getColumnIndexOrThrow(statement, "subcategory")
            val lastChapterIdIndex = getColumnIndexOrThrow(statement, "lastChapterId")
            val lastChapterTitleIndex = getColumnIndexOrThrow(statement, "lastChapterTitle")
            val chapterUpdateTimeIndex = getColumnIndexOrThrow(statement, "chapterUpdateTime")
            val voteNumberIndex = getColumnIndexOrThrow(statement, "voteNumber")
            val readNumberIndex = getColumnIndexOrThrow(statement, "readNumber")
            val statusIndex = getColumnIndexOrThrow(statement, "status")
            val labelIndex = getColumnIndexOrThrow(statement, "label")
            val tagsIndex = getColumnIndexOrThrow(statement, "tags")
            val wordCountIndex = getColumnIndexOrThrow(statement, "wordCount")
            val sectionIdIndex = getColumnIndexOrThrow(statement, "sectionId")
            val entireSubscribeIndex = getColumnIndexOrThrow(statement, "entireSubscribe")
            val bookUpdateTimeIndex = getColumnIndexOrThrow(statement, "bookUpdateTime")
            val chapterLatestUpdateIndex = getColumnIndexOrThrow(statement, "chapterLatestUpdate")
            val evaluationIndex = getColumnIndexOrThrow(statement, "evaluation")
            val bookUpdateStateIndex = getColumnIndexOrThrow(statement, "bookUpdateState")
            val scoreIndex = getColumnIndexOrThrow(statement, "score")
            val bookTagIndex = getColumnIndexOrThrow(statement, "bookTag")
            val createTimeIndex = getColumnIndexOrThrow(statement, "createTime")
            val copyrightIndex = getColumnIndexOrThrow(statement, "copyright")
            val isOriginalIndex = getColumnIndexOrThrow(statement, "isOriginal")
            val ageClassIndex = getColumnIndexOrThrow(statement, "ageClass")
            val authorHomeLinkIndex = getColumnIndexOrThrow(statement, "authorHomeLink")
            val totalPvIndex = getColumnIndexOrThrow(statement, "totalPv")
            val vipBookLabelIndex = getColumnIndexOrThrow(statement, "vipBookLabel")
            val bookVipIndex = getColumnIndexOrThrow(statement, "bookVip")
            val isVipPreemptIndex = getColumnIndexOrThrow(statement, "isVipPreempt")
            val isShortStoryIndex = getColumnIndexOrThrow(statement, "isShortStory")
            val subclassIdIndex = getColumnIndexOrThrow(statement, "subclassId")
            val sourceTotalPvIndex = getColumnIndexOrThrow(statement, "sourceTotalPv")
            val vertIndex = getColumnIndexOrThrow(statement, "vert")
            val horzIndex = getColumnIndexOrThrow(statement, "horz")
            val books = ArrayList<ExtendBookEntity>()
            // Each row yields one BookEntity for the book columns, then one ExtendBookEntity that
            // wraps it with the reading and favourite columns.
            while (statement.step()) {
                val chapterId = statement.getLong(chapterIdIndex).toInt()
                val chapterPosition = statement.getLong(chapterPositionIndex).toInt()
                val indexPosition = statement.getLong(indexPositionIndex).toInt()
                val chapterTitle = statement.getText(chapterTitleIndex)
                val readTime = statement.getLong(readTimeIndex)
                val favorite = statement.getLong(favoriteIndex).toInt() != 0
                val autoSubscribe = statement.getLong(autoSubscribeIndex).toInt() != 0
                val favTime = statement.getLong(favTimeIndex)
                val isGive = statement.getLong(isGiveIndex).toInt()
                val uid = statement.getLong(uidIndex).toInt()
                val badgeText = statement.getText(badgeTextIndex)
                val badgeColor = statement.getText(badgeColorIndex)
                val firstChapterId = statement.getLong(firstChapterIdIndex).toInt()
                val bookType = statement.getLong(bookTypeIndex).toInt()
                // duplicateBookId is read from "bookId:1" and bookId from "bookId". Mixing up the
                // two indexes would compile and assign the wrong id to each entity.
                val duplicateBookId = statement.getLong(duplicateBookIdIndex).toInt()
                val bookId = statement.getLong(bookIdIndex).toInt()
                val name = statement.getText(nameIndex)
                val chapterCount = statement.getLong(chapterCountIndex).toInt()
                val authorName = statement.getText(authorNameIndex)
                val authorId = statement.getLong(authorIdIndex).toInt()
                val caption = statement.getText(captionIndex)
                val shortCaption = statement.getText(shortCaptionIndex)
                val category = statement.getText(categoryIndex)
                val subcategory = statement.getText(subcategoryIndex)
                val lastChapterId = statement.getLong(lastChapterIdIndex).toInt()
                val lastChapterTitle = statement.getText(lastChapterTitleIndex)
                val chapterUpdateTime = statement.getLong(chapterUpdateTimeIndex)
                val voteNumber = statement.getLong(voteNumberIndex).toInt()
                val readNumber = statement.getLong(readNumberIndex).toInt()
                val status = statement.getLong(statusIndex).toInt()
                val label = statement.getText(labelIndex)
                val tags = statement.getText(tagsIndex)
                val wordCount = statement.getLong(wordCountIndex).toInt()
                val sectionId = statement.getLong(sectionIdIndex).toInt()
                val entireSubscribe = statement.getLong(entireSubscribeIndex).toInt() != 0
                val bookUpdateTime = statement.getLong(bookUpdateTimeIndex)
                val chapterLatestUpdate = statement.getLong(chapterLatestUpdateIndex)
                val evaluation = statement.getText(evaluationIndex)
                val bookUpdateState = statement.getLong(bookUpdateStateIndex).toInt() != 0
                val score = statement.getDouble(scoreIndex).toFloat()
                val bookTag = statement.getText(bookTagIndex)
                val createTime = statement.getLong(createTimeIndex)
                val copyright = statement.getText(copyrightIndex)
                val isOriginal = statement.getLong(isOriginalIndex).toInt()
                val ageClass = statement.getText(ageClassIndex)
                val authorHomeLink = statement.getText(authorHomeLinkIndex)
                val totalPv = statement.getText(totalPvIndex)
                val vipBookLabel = statement.getLong(vipBookLabelIndex).toInt()
                val bookVip = statement.getLong(bookVipIndex).toInt()
                val isVipPreempt = statement.getLong(isVipPreemptIndex).toInt()
                val isShortStory = statement.getLong(isShortStoryIndex).toInt() != 0
                val subclassId = statement.getLong(subclassIdIndex).toInt()
                val sourceTotalPv = statement.getLong(sourceTotalPvIndex).toInt()
                // The image follows the usual rule: it is null only when both vert and horz are
                // NULL.
                val imageEntity = if (statement.isNull(vertIndex) && statement.isNull(horzIndex)) {
                    null
                } else {
                    val vert = if (statement.isNull(vertIndex)) null else statement.getText(vertIndex)
                    val horz = if (statement.isNull(horzIndex)) null else statement.getText(horzIndex)
                    ImageEntity(vert, horz)
                }
                // BookEntity uses the same argument order as kind 9, so a change to that
                // constructor has to be carried into kinds 9, 27 and 28 together.
                val bookEntity = BookEntity(bookId, name, chapterCount, authorName, authorId, imageEntity, caption,
                    shortCaption, category, subcategory, lastChapterId, lastChapterTitle, chapterUpdateTime, voteNumber,
                    readNumber, status, label, tags, wordCount, sectionId, entireSubscribe, bookUpdateTime,
                    chapterLatestUpdate, evaluation, bookUpdateState, score, bookTag, createTime, copyright, isOriginal,
                    ageClass, authorHomeLink, totalPv, vipBookLabel, bookVip, isVipPreempt, isShortStory, subclassId,
                    sourceTotalPv)
                // The wrapper takes the nested BookEntity first, then the "bookId:1" value, then
                // the reading and favourite fields in this fixed order.
                books.add(ExtendBookEntity(bookEntity, duplicateBookId, chapterId, chapterPosition, indexPosition,
                    chapterTitle, readTime, favorite, autoSubscribe, favTime, isGive, uid, badgeText, badgeColor,
                    firstChapterId, bookType))
            }
            // Rows stay in the readTime-descending order of the query, at most 50 of them.
            books
        } finally {
            statement.close()
        }
    }

    /**
     * Kind 28. Lists the user's extend_book rows with favorite equal to 1, with no book_type
     * filter and no row limit, unlike kind 27.
     */
    private fun selectFavoriteExtendBooks(connection: SQLiteConnection): Any? {
        // Ordering runs from the oldest readTime up. For two rows with readTime 100, the one with
        // favTime 5 comes before the one with favTime 9.
        val statement = connection.prepare("select * from extend_book where favorite = 1 and uid=? order by readTime asc, favTime asc")
        return try {
            statement.bindLong(1, userId.toLong())
            val bookIdIndex = getColumnIndexOrThrow(statement, "bookId")
            val chapterIdIndex = getColumnIndexOrThrow(statement, "chapterId")
            val chapterPositionIndex = getColumnIndexOrThrow(statement, "chapterPosition")
            val indexPositionIndex = getColumnIndexOrThrow(statement, "indexPosition")
            val chapterTitleIndex = getColumnIndexOrThrow(statement, "chapterTitle")
            val readTimeIndex = getColumnIndexOrThrow(statement, "readTime")
            val favoriteIndex = getColumnIndexOrThrow(statement, "favorite")
            val autoSubscribeIndex = getColumnIndexOrThrow(statement, "autoSubscribe")
            val favTimeIndex = getColumnIndexOrThrow(statement, "favTime")
            val isGiveIndex = getColumnIndexOrThrow(statement, "isGive")
            val uidIndex = getColumnIndexOrThrow(statement, "uid")
            val badgeTextIndex = getColumnIndexOrThrow(statement, "badgeText")
            val badgeColorIndex = getColumnIndexOrThrow(statement, "badgeColor")
            val firstChapterIdIndex = getColumnIndexOrThrow(statement, "firstChapterId")
            val bookTypeIndex = getColumnIndexOrThrow(statement, "book_type")
            // As in kind 27, the "bookId:1" column is read separately from "bookId" and passed to
            // the wrapper, while "bookId" stays in the nested BookEntity.
            val duplicateBookIdIndex = getColumnIndexOrThrow(statement, "bookId:1")
            val nameIndex = getColumnIndexOrThrow(statement, "name")
            val chapterCountIndex = getColumnIndexOrThrow(statement, "chapterCount")
            val authorNameIndex = getColumnIndexOrThrow(statement, "authorName")
            val authorIdIndex = getColumnIndexOrThrow(statement, "authorId")
            val captionIndex = getColumnIndexOrThrow(statement, "caption")
            val shortCaptionIndex = getColumnIndexOrThrow(statement, "shortCaption")
            val categoryIndex = getColumnIndexOrThrow(statement, "category")
            val subcategoryIndex = getColumnIndexOrThrow(statement, "subcategory")
            val lastChapterIdIndex = getColumnIndexOrThrow(statement, "lastChapterId")
            val lastChapterTitleIndex = getColumnIndexOrThrow(statement, "lastChapterTitle")
            val chapterUpdateTimeIndex = getColumnIndexOrThrow(statement, "chapterUpdateTime")
            val voteNumberIndex = getColumnIndexOrThrow(statement, "voteNumber")
            val readNumberIndex = getColumnIndexOrThrow(statement, "readNumber")
            val statusIndex = getColumnIndexOrThrow(statement, "status")
            val labelIndex = getColumnIndexOrThrow(statement, "label")
            val tagsIndex = getColumnIndexOrThrow(statement, "tags")
            val wordCountIndex = getColumnIndexOrThrow(statement, "wordCount")
            val sectionIdIndex = getColumnIndexOrThrow(statement, "sectionId")
            val entireSubscribeIndex = getColumnIndexOrThrow(statement, "entireSubscribe")
            val bookUpdateTimeIndex = getColumnIndexOrThrow(statement, "bookUpdateTime")
            val chapterLatestUpdateIndex = getColumnIndexOrThrow(statement, "chapterLatestUpdate")
            val evaluationIndex = getColumnIndexOrThrow(statement, "evaluation")
            val bookUpdateStateIndex = getColumnIndexOrThrow(statement, "bookUpdateState")
            val scoreIndex = getColumnIndexOrThrow(statement, "score")
            val bookTagIndex = getColumnIndexOrThrow(statement, "bookTag")
            val createTimeIndex = getColumnIndexOrThrow(statement, "createTime")
            val copyrightIndex = getColumnIndexOrThrow(statement, "copyright")
            val isOriginalIndex = getColumnIndexOrThrow(statement, "isOriginal")
            val ageClassIndex = getColumnIndexOrThrow(statement, "ageClass")
            val authorHomeLinkIndex = getColumnIndexOrThrow(statement, "authorHomeLink")
            val totalPvIndex = getColumnIndexOrThrow(statement, "totalPv")
            val vipBookLabelIndex = getColumnIndexOrThrow(statement, "vipBookLabel")
            val bookVipIndex = getColumnIndexOrThrow(statement, "bookVip")
            val isVipPreemptIndex = getColumnIndexOrThrow(statement, "isVipPreempt")
            val isShortStoryIndex = getColumnIndexOrThrow(statement, "isShortStory")
            val subclassIdIndex = getColumnIndexOrThrow(statement, "subclassId")
            val sourceTotalPvIndex = getColumnIndexOrThrow(statement, "sourceTotalPv")
            val vertIndex = getColumnIndexOrThrow(statement, "vert")
            val horzIndex = getColumnIndexOrThrow(statement, "horz")
            val books = ArrayList<ExtendBookEntity>()
            // Each favourite row maps through the same two-step construction as kind 27, first the
            // BookEntity and then the ExtendBookEntity that wraps it.
            while (statement.step()) {
                val chapterId = statement.getLong(chapterIdIndex).toInt()
                val chapterPosition = statement.getLong(chapterPositionIndex).toInt()
                val indexPosition = statement.getLong(indexPositionIndex).toInt()
                val chapterTitle = statement.getText(chapterTitleIndex)
                val readTime = statement.getLong(readTimeIndex)
                val favorite = statement.getLong(favoriteIndex).toInt() != 0
                val autoSubscribe = statement.getLong(autoSubscribeIndex).toInt() != 0
                val favTime = statement.getLong(favTimeIndex)
                val isGive = statement.getLong(isGiveIndex).toInt()
                val uid = statement.getLong(uidIndex).toInt()
                val badgeText = statement.getText(badgeTextIndex)
                val badgeColor = statement.getText(badgeColorIndex)
                val firstChapterId = statement.getLong(firstChapterIdIndex).toInt()
                val bookType = statement.getLong(bookTypeIndex).toInt()
                val duplicateBookId = statement.getLong(duplicateBookIdIndex).toInt()
                val bookId = statement.getLong(bookIdIndex).toInt()
                val name = statement.getText(nameIndex)
                val chapterCount = statement.getLong(chapterCountIndex).toInt()
                val authorName = statement.getText(authorNameIndex)
                val authorId = statement.getLong(authorIdIndex).toInt()
                val caption = statement.getText(captionIndex)
                val shortCaption = statement.getText(shortCaptionIndex)
                val category = statement.getText(categoryIndex)
                val subcategory = statement.getText(subcategoryIndex)
                val lastChapterId = statement.getLong(lastChapterIdIndex).toInt()
                val lastChapterTitle = statement.getText(lastChapterTitleIndex)
                val chapterUpdateTime = statement.getLong(chapterUpdateTimeIndex)
                val voteNumber = statement.getLong(voteNumberIndex).toInt()
                val readNumber = statement.getLong(readNumberIndex).toInt()
                val status = statement.getLong(statusIndex).toInt()
                val label = statement.getText(labelIndex)
                val tags = statement.getText(tagsIndex)
                val wordCount = statement.getLong(wordCountIndex).toInt()
                val sectionId = statement.getLong(sectionIdIndex).toInt()
                val entireSubscribe = statement.getLong(entireSubscribeIndex).toInt() != 0
                val bookUpdateTime = statement.getLong(bookUpdateTimeIndex)
                val chapterLatestUpdate = statement.getLong(chapterLatestUpdateIndex)
                val evaluation = statement.getText(evaluationIndex)
                val bookUpdateState = statement.getLong(bookUpdateStateIndex).toInt() != 0
                val score = statement.getDouble(scoreIndex).toFloat()
                val bookTag = statement.getText(bookTagIndex)
                val createTime = statement.getLong(createTimeIndex)
                val copyright = statement.getText(copyrightIndex)
                val isOriginal = statement.getLong(isOriginalIndex).toInt()
                val ageClass = statement.getText(ageClassIndex)
                val authorHomeLink = statement.getText(authorHomeLinkIndex)
                val totalPv = statement.getText(totalPvIndex)
                val vipBookLabel = statement.getLong(vipBookLabelIndex).toInt()
                val bookVip = statement.getLong(bookVipIndex).toInt()
                val isVipPreempt = statement.getLong(isVipPreemptIndex).toInt()
                val isShortStory = statement.getLong(isShortStoryIndex).toInt() != 0
                val subclassId = statement.getLong(subclassIdIndex).toInt()
                val sourceTotalPv = statement.getLong(sourceTotalPvIndex).toInt()
                val imageEntity = if (statement.isNull(vertIndex) && statement.isNull(horzIndex)) {
                    null
                } else {
                    val vert = if (statement.isNull(vertIndex)) null else statement.getText(vertIndex)
                    val horz = if (statement.isNull(horzIndex)) null else statement.getText(horzIndex)
                    ImageEntity(vert, horz)
                }
                // Arguments follow the same BookEntity order as kinds 9 and 27, with the image in
                // sixth place.
                val bookEntity = BookEntity(bookId, name, chapterCount, authorName, authorId, imageEntity, caption,
                    shortCaption, category, subcategory, lastChapterId, lastChapterTitle, chapterUpdateTime, voteNumber,
                    readNumber, status, label, tags, wordCount, sectionId, entireSubscribe, bookUpdateTime,
                    chapterLatestUpdate, evaluation, bookUpdateState, score, bookTag, createTime, copyright, isOriginal,
                    ageClass, authorHomeLink, totalPv, vipBookLabel, bookVip, isVipPreempt, isShortStory, subclassId,
                    sourceTotalPv)
                // The wrapper receives its arguments in the same order as in kind 27, so both
                // branches must change together with the ExtendBookEntity constructor.
                books.add(ExtendBookEntity(bookEntity, duplicateBookId, chapterId, chapterPosition, indexPosition,
                    chapterTitle, readTime, favorite, autoSubscribe, favTime, isGive, uid, badgeText, badgeColor,
                    firstChapterId, bookType))
            }
            // An empty list means the user has no favourites. The statement is closed by the
            // finally block before the list reaches the caller.
            books
        } finally {
            statement.close()
        }
    }
}
