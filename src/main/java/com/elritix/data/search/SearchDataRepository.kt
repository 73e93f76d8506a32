package com.elritix.data.search

import v4.ContentStore

/** The search repository over the search store (ContentStore kind 2). */
class SearchDataRepository(val dataSource: ContentStore)
