package com.elritix.data

/** The repositories' row-to-model mapper under the name the shelf flows use. */
typealias EntityConverter = DataMapper
