package app.bookmodel

import com.elritix.domain.model.State

/** The personalized grid's books and its load state. */
data class PersonalizedBookData(
    val books: List<PersonalizedBookListData>,
    val state: State
)
