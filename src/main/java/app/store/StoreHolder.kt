package app.store

import app.support.Dispatcher

/**
 * The preference store handed to the reading-preference screens and worker: its dispatcher holds
 * the preference API (first) and the local store with its Moshi (second).
 */
class StoreHolder(@JvmField val dispatcher: Dispatcher)
