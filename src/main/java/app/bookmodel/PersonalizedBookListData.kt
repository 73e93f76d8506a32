package app.bookmodel

import app.model.PersonalizedBookItem

/** One book of the personalized grid. */
data class PersonalizedBookListData(
    val book: PersonalizedBookItem
)
