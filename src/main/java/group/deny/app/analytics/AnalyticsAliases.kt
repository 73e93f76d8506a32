package group.deny.app.analytics

// Names that callers use for classes that stand in the tree under other names.
typealias SensorsAnalytics = com.xm.analytics.SensorsAnalytics
typealias AttributionTracker = W2aTracker
typealias HuntmobiReporter = HuntmobiW2aEvent
typealias AppAnalytics = Analytics
typealias AppsFlyerTracker = Analytics
