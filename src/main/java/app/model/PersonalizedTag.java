/*
 * Immutable value of three int settings and a raw list, compared over all four fields. Hashing and
 * text output are partly delegated to shared helpers.
 */
package app.model;

import java.util.ArrayList;

import helpers.BundleBuilder;
import app.util2.Util;

public final class PersonalizedTag {

  public final int showType;
  public final int limitChoice;
  public final int limitRemove;
  public final ArrayList list;

  public PersonalizedTag(int showType, int limitChoice, int limitRemove, ArrayList list) {
    this.showType = showType;
    this.limitChoice = limitChoice;
    this.limitRemove = limitRemove;
    this.list = list;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof PersonalizedTag)) return false;
    PersonalizedTag that = (PersonalizedTag) other;
    if (this.showType != that.showType) return false;
    if (this.limitChoice != that.limitChoice) return false;
    if (this.limitRemove != that.limitRemove) return false;
    // Order-sensitive comparison through ArrayList.equals.
    if (!this.list.equals(that.list)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Starts from showType times 31, folds in limitChoice and limitRemove through
    // Util.combineIntHash with multiplier 31, then adds the list hash without multiplying. The
    // list must be non-null here and in equals.
    int result = Integer.hashCode(showType) * 31;
    result = Util.combineIntHash(limitChoice, result, 31);
    result = Util.combineIntHash(limitRemove, result, 31);
    result = list.hashCode() + result;
    return result;
  }

  @Override
  public String toString() {
    // The helper writes showType and limitChoice with their labels and ends on the limitRemove
    // label. That value is appended right after, followed by the list and the closing parenthesis.
    StringBuilder sb = BundleBuilder.formatLabeledInts(showType, "PersonalizedTag(showType=", limitChoice, ", limitChoice=", ", limitRemove=");
    sb.append(limitRemove);
    sb.append(", list=");
    sb.append(list);
    sb.append(")");
    return sb.toString();
  }
}
