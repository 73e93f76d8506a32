/*
 * Empty final class; its only shown use is as the static Companion instance of ExpiringPlayInfo.
 */
package app.model;

public final class Placeholder {
}
