package app.reader.page

/**
 * The book's cover page; it holds no text, the cover renderer draws it from the page tag.
 */
class CoverPage : Page()
