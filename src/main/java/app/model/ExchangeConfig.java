/*
 * Immutable holder of a single int show value with value-based equality.
 */
package app.model;

import helpers.BundleBuilder;

public final class ExchangeConfig {
  public final int show;

  public ExchangeConfig(int show) {
    this.show = show;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof ExchangeConfig)) return false;
    ExchangeConfig other = (ExchangeConfig) obj;
    if (show != other.show) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Equal to show itself; for example, show 0 hashes to 0.
    return Integer.hashCode(show);
  }

  @Override
  public String toString() {
    // BundleBuilder.formatInt builds the text from this literal prefix, the value and the closing
    // parenthesis.
    return BundleBuilder.formatInt(show, "Wz4ExchangeConfig(show=", ")");
  }
}
