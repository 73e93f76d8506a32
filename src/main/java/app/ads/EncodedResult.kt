package app.ads

/** The ad configs the server sends, grouped as it sends them; the updater stores them all. */
data class EncodedResult(val configs: Map<String, List<AdConfig>>)
