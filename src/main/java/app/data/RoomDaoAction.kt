/*
 * Routes a user entity to a database write chosen by mode: 1 calls owner.cache.handle, 0 runs two
 * blocking transactions, and any other value calls owner.counter.insert.
 */
package app.data

import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import app.book.entity.UserEntity

class RoomDaoAction(
    val owner:RoomSnapshotStore,
    val entity:UserEntity,
    val mode:Int
):(SQLiteConnection) -> Unit {

    override fun invoke(p1: SQLiteConnection){
        when (mode){
            0-> {
                val d=owner.database
                // The arguments false and true mean not read-only and inside a transaction.
                performBlocking(
                    d, false, true, RoomConnectionTask(1)
                )

                // Runs after task 1 returns, and mode 2 falls to owner.counter.insert; mode 0
                // itself never uses p1.
                performBlocking(
                    d, false, true, RoomDaoAction(owner,entity,2)
                )
            }
            1-> owner.cache.handle(p1,entity)
            else-> owner.counter.insert(p1,entity)
        }
    }

}
