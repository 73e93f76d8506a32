package adapters

/** An adapter kept per class in the maps that app.util2.Util builds. */
interface ClassAdapter
