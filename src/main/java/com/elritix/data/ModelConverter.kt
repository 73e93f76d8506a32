package com.elritix.data

/** The repositories' server-model mapper under the name the recommend and filter flows use. */
typealias ModelConverter = ModelMapper
