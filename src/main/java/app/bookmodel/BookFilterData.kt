package app.bookmodel

import app.model.BookClass

/** The personalized filter bar: classes, states and sort options. */
data class BookFilterData(
    val classList: List<BookClass>,
    val stateList: List<FilterData>,
    val sortList: List<FilterData>
)
