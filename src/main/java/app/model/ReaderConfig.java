package app.model;

import helpers.BundleBuilder;

/**
 * Value type. equals and hashCode depend only on readingIdleTimeout, and the hash is that int
 * itself.
 */
public final class ReaderConfig {
  public final int readingIdleTimeout;

  public ReaderConfig(int readingIdleTimeout) {
    this.readingIdleTimeout = readingIdleTimeout;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof ReaderConfig)) return false;
    ReaderConfig other = (ReaderConfig) obj;
    if (readingIdleTimeout != other.readingIdleTimeout) return false;
    return true;
  }

  @Override
  public int hashCode() {
    return Integer.hashCode(readingIdleTimeout);
  }

  @Override
  public String toString() {
    return BundleBuilder.formatInt(readingIdleTimeout, "ReaderConfig(readingIdleTimeout=", ")");
  }

  /**
   * The Chinese script the reader shows the text in; the reader reloads the chapter when it differs
   * from its own. Not part of equals or hashCode.
   */
  public int contentFlag;

  /** Further reader settings, kept as given by the reader screen. Not part of equals or hashCode. */
  public String extraConfig = "";
}
