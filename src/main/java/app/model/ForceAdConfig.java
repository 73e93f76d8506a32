/*
 * Immutable trio of int settings, compared and hashed field by field.
 */
package app.model;

import helpers.BundleBuilder;
import app.util2.Util;

public final class ForceAdConfig {
  public final int readTime;
  public final int duration;
  public final int probability;


  public ForceAdConfig(int readTime, int duration, int probability) {
    this.readTime = readTime;
    this.duration = duration;
    this.probability = probability;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof ForceAdConfig)) return false;
    ForceAdConfig other = (ForceAdConfig) obj;
    if (readTime != other.readTime) return false;
    if (duration != other.duration) return false;
    if (probability != other.probability) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Starts from readTime times 31, mixes in duration through Util.combineIntHash with multiplier
    // 31, then adds probability without multiplying. All three equals fields take part.
    int result = Integer.hashCode(readTime) * 31;
    result = Util.combineIntHash(duration, result, 31);
    result = Integer.hashCode(probability) + result;
    return result;
  }

  @Override
  public String toString() {
    // The helper writes readTime and duration with their labels and ends on the probability label.
    // finishWithInt then appends probability and the closing text and returns the string.
    StringBuilder sb = BundleBuilder.formatLabeledInts(readTime, "ForceAdConfig(readTime=", duration, ", duration=", ", probability=");
    return BundleBuilder.finishWithInt(probability, ")", sb);
  }
}
