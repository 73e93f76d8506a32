package entity

/** A shelf change (table `shelf_op`), as the read-history DAO's insert adapter binds it. */
typealias ReadHistoryEntity = RecordEntity
