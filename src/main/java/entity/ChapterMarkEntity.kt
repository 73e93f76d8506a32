package entity

/** A chapter the user may read (table `subscribe`), as the splash dispatcher marks it. */
typealias ChapterMarkEntity = ChapterSubscriptionEntity
