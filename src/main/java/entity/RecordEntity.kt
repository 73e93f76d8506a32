package entity

/**
 * One change of the user's shelf (table `shelf_op`) waiting for the cloud: the book ([itemId]) and
 * the kind of change ([value]); id is given by the table.
 */
class RecordEntity {
    var id: Long? = null
    var userId: Int = 0
    var itemId: Int = 0
    var value: Int = 0
}
