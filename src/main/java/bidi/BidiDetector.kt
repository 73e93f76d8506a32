package bidi

/** The text direction check that OfflineManager.isRtl runs for; without one, its default direction is used. */
interface BidiDetector
