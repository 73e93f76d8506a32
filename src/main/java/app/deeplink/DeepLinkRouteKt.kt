package app.deeplink

import group.deny.attribution.bean.AttributionDeepLinkRoute

// Picks the route whose first two path segments match the given ones, or null.
fun findRoute(segments: List<String?>): AttributionDeepLinkRoute? {
    // Missing segments become null, so a one-segment path matches routes whose second segment is
    // null.
    val s0 = segments.getOrNull(0)
    val s1 = segments.getOrNull(1)
    return AttributionDeepLinkRoute.entries.find {
        it.firstPathSegment == s0 && it.secondPathSegment == s1
    }
}

/** The route enum's companion (AttributionDeepLinkRoute.Companion); the lookup itself is findRoute above. */
class DeepLinkRouteKt
