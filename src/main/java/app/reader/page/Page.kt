package app.reader.page

/**
 * What one reader page shows: laid-out text (TextPage) or a whole-page view such as the cover.
 */
abstract class Page
