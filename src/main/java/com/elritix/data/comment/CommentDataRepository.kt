package com.elritix.data.comment

import v4.ContentStore

/** The comment repository over the comment store (ContentStore kind 1). */
class CommentDataRepository(val dataSource: ContentStore)
