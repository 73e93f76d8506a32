/*
 * Pairs an optional event name with its parameter map.
 */
package com.fentalix.app

class EventParams(val eventName: String?, val map: Map<*, *>)
