package app.book.entity

/** A row of the reading-history changes (table `history_op`), as its insert adapter binds it. */
typealias HistoryOp = entity.HistoryRecordEntity
