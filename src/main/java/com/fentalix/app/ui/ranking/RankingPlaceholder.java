/*
 * Empty final class with no fields or methods.
 */
package com.fentalix.app.ui.ranking;

public final class RankingPlaceholder {
}
