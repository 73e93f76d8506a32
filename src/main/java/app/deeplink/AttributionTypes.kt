package app.deeplink

/** The attribution type enum's companion (AttributionType.Companion). */
class AttributionTypes
