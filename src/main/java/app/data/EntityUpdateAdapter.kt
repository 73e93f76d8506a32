/*
 * Builds Room's UPDATE statement and its bindings for one of two entity kinds, fixed by the
 * constructor's type: 0 for reading statistics, any other value for users. Room's adapter base
 * prepares the statement from createQuery() and calls bind() for each entity, so the SQL text and
 * the bind indexes must stay in step, each ? taking the index of its position counting from 1. The
 * type also fixes what bind() may receive, and passing the other entity kind fails its cast.
 */
package app.data

import app.book.entity.ReadingStatistic
import app.book.entity.UserEntity
import androidx.sqlite.SQLiteStatement

/**
 * Update adapter for the `reading_statistic` and `user` tables, chosen by [type].
 */
class EntityUpdateAdapter(
    val type: Int,
) : androidx.room.EntityDeleteOrUpdateAdapter<Any?>() {
    /**
     * Bind indexes follow the placeholder order in createQuery(). The trailing ones fill the WHERE clause
     * with the entity's own key, so the row updated is the one whose key matches the entity.
     */
    override fun bind(statement: SQLiteStatement, value: Any?) {
        when (type) {
            // reading_statistic
            0 -> {
                val entity = value as ReadingStatistic
                // Indexes 1 to 4 set every column, key columns included; because 5 and 6 repeat
                // the same date and userId, the key is written back with its current values.
                statement.bindLong(1, entity.date.toLong())
                statement.bindLong(2, entity.userId.toLong())
                statement.bindLong(3, entity.totalTimeSeconds.toLong())
                statement.bindLong(4, entity.pendingTimeSeconds.toLong())
                // WHERE params
                statement.bindLong(5, entity.date.toLong())
                statement.bindLong(6, entity.userId.toLong())
            }
            // user
            else -> {
                // The user statement has 21 SET placeholders followed by one WHERE placeholder, so
                // uid appears at both index 1 and index 22.
                val userEntity = value as UserEntity
                statement.bindLong(1, userEntity.uid.toLong())
                statement.bindText(2, userEntity.nick)
                statement.bindText(3, userEntity.avatar)
                statement.bindText(4, userEntity.mobile)
                statement.bindText(5, userEntity.email)
                statement.bindLong(6, userEntity.emailVerify.toLong())
                statement.bindLong(7, userEntity.regTime)
                statement.bindLong(8, userEntity.vipLevel.toLong())
                statement.bindLong(9, userEntity.vipTime)
                statement.bindLong(10, userEntity.vipExpiredTime)
                statement.bindLong(11, userEntity.coin.toLong())
                statement.bindLong(12, userEntity.premium.toLong())
                statement.bindLong(13, userEntity.dedicatedPremium.toLong())
                // SQLite has no boolean type, so checkedIn, vipState and isShortStoryUser are
                // stored as 1 or 0.
                statement.bindLong(14, if (userEntity.checkedIn) 1L else 0L)
                statement.bindLong(15, if (userEntity.vipState) 1L else 0L)
                statement.bindLong(16, userEntity.lastLoginType.toLong())
                // Token and lastLoginTime get an explicit SQL NULL when they are null, instead of
                // being passed to a bind call.
                val token = userEntity.token
                if (token == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindText(17, token)
                }
                val lastLoginTime = userEntity.lastLoginTime
                if (lastLoginTime == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindLong(18, lastLoginTime)
                }
                statement.bindLong(19, userEntity.followAuthorNumber.toLong())
                statement.bindLong(20, userEntity.userIdentity.toLong())
                statement.bindLong(21, if (userEntity.isShortStoryUser) 1L else 0L)
                // WHERE param
                statement.bindLong(22, userEntity.uid.toLong())
            }
        }
    }

    override fun createQuery(): String {
        // In SQLite, UPDATE OR ABORT stops the current statement on a constraint violation and
        // undoes its changes, while earlier statements in the transaction stay. A key that matches
        // no row simply updates nothing.
        return when (type) {
            // reading_statistic
            0 -> "UPDATE OR ABORT `reading_statistic` SET `date` = ?,`userId` = ?,`totalTimeSeconds` = ?,`pendingTimeSeconds` = ? WHERE `date` = ? AND `userId` = ?"
            // user
            else -> "UPDATE OR ABORT `user` SET `uid` = ?,`nick` = ?,`avatar` = ?,`mobile` = ?,`email` = ?,`email_verify` = ?,`regTime` = ?,`vipLevel` = ?,`vipTime` = ?,`vipExpiredTime` = ?,`coin` = ?,`premium` = ?,`dedicated_premium` = ?,`checkedIn` = ?,`vipState` = ?,`lastLoginType` = ?,`token` = ?,`lastLoginTime` = ?,`followAuthorNumber` = ?,`user_identity` = ?,`user_short_story` = ? WHERE `uid` = ?"
        }
    }
}
