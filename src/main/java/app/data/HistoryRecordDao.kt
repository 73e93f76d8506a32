package app.data

/** The reading-history changes (table `history_op`) that wait to be sent to the cloud. */
typealias HistoryRecordDao = ProgressDao
