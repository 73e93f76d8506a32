package com.fentalix.app

import io.reactivex.subjects.PublishSubject

/** Hands each tracked event (its name and properties) on to whoever subscribes to [events]. */
class EventTracker {
    val events: PublishSubject<EventParams> = PublishSubject.create()
}
