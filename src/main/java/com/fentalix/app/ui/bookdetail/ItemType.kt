package com.fentalix.app.ui.bookdetail

/** The kind of a row in the book detail list. */
interface ItemType
