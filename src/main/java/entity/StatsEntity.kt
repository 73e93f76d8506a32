package entity

/** A row of the reading-history changes (table `history_op`), as the splash dispatcher stores it. */
typealias StatsEntity = HistoryRecordEntity
