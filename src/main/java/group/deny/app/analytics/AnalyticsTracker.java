package group.deny.app.analytics;

/**
 * Marker interface with no members, so implementers need provide nothing.
 */
public interface AnalyticsTracker {}
