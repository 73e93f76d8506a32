/*
 * Immutable holder of a single int setting, equal to another holder exactly when the ints match.
 */
package app.model;

import helpers.BundleBuilder;

public final class DramaConfig {
  public final int showDrama;

  public DramaConfig(int showDrama) {
    this.showDrama = showDrama;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof DramaConfig)) return false;
    DramaConfig other = (DramaConfig) obj;
    if (showDrama != other.showDrama) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Integer.hashCode returns the value itself, so showDrama 1 hashes to 1.
    return Integer.hashCode(showDrama);
  }

  @Override
  public String toString() {
    // The text is assembled by BundleBuilder.formatInt from the label, the value and the closing
    // text.
    return BundleBuilder.formatInt(showDrama, "DramaConfig(showDrama=", ")");
  }
}
