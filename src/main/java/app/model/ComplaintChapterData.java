/*
 * Immutable value of two ints and a flag, compared field by field, with hashing and text output
 * partly delegated to shared helpers.
 */
package app.model;

import helpers.BundleBuilder;
import app.util2.Util;

public final class ComplaintChapterData {
  public final int number;
  public final int shield;
  public final boolean status;

  public ComplaintChapterData(int number, int shield, boolean status) {
    this.number = number;
    this.shield = shield;
    this.status = status;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof ComplaintChapterData)) return false;
    ComplaintChapterData other = (ComplaintChapterData) obj;
    if (number != other.number) return false;
    if (shield != other.shield) return false;
    if (status != other.status) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Starts from number times 31, folds shield in through Util.combineIntHash with multiplier 31,
    // then adds the status hash last without multiplying. All three equals fields take part, so
    // equal objects hash equally.
    int result = Integer.hashCode(number) * 31;
    result = Util.combineIntHash(shield, result, 31);
    result = Boolean.hashCode(status) + result;
    return result;
  }

  @Override
  public String toString() {
    // The helper receives the first two values and the labels; status and the closing parenthesis
    // are appended afterwards.
    StringBuilder sb = BundleBuilder.formatLabeledInts(number, "ComplaintChapterData(number=", shield, ", shield=", ", status=");
    sb.append(status);
    sb.append(")");
    return sb.toString();
  }
}
