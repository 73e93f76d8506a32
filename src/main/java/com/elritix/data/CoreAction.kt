package com.elritix.data

/** The handler of a loaded chapter's unlock answer (balance and bought chapter ids), ChapterUnlockHandler. */
typealias CoreAction = ChapterUnlockHandler
