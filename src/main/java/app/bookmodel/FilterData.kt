package app.bookmodel

/** One state or sort option of the personalized filter bar. */
data class FilterData(
    val name: String,
    val selected: Boolean
)
