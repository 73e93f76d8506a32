package com.elritix.data

/** A handler that takes a response and gives back what it makes of it. */
typealias ResponseHandler = (Any?) -> Any?
