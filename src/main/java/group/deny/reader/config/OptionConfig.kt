package group.deny.reader.config

/** The reader's options as the book screens set them. */
object OptionConfig {

    /** The Chinese script a book's text is shown in: simplified or traditional. */
    enum class LANG {
        zh_CN,
        zh_TW
    }
}
