package items

/** What hands its int values to an ItemVisitor. */
interface ItemSink
