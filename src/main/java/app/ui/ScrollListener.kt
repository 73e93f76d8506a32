package app.ui

/** Marks the listener that CustomNestScrollView reports its scroll to (the mine screen's wrapper). */
interface ScrollListener
