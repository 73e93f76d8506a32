package app.support2

/** A source of data whose handler takes no calls of its own. */
interface DataSourceHandler
