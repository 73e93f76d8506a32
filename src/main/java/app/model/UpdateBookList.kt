package app.model

/**
 * The model class for a titled list of updated books
 */
data class UpdateBookList(
  val title: String,
  val list: ArrayList<Any>
)
