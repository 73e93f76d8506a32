/*
 * Immutable value pairing a raw list with an integer total; two instances are equal only when the
 * list contents and the total both match.
 */
package app.model;

import java.util.ArrayList;

public final class ActOperationList {

  public final ArrayList list;
  public final int total;

  public ActOperationList(ArrayList list, int total) {
    this.list = list;
    this.total = total;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof ActOperationList)) return false;
    ActOperationList that = (ActOperationList) other;
    // Compares element by element in order. A null list throws here and in hashCode.
    if (!this.list.equals(that.list)) return false;
    if (this.total != that.total) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = list.hashCode();
    // Example: an empty list (hash 1) with total 3 gives 31*1+3 = 34.
    result = 31 * result + Integer.hashCode(total);
    return result;
  }

  @Override
  public String toString() {
    return "ActOperationList(list="
        + list
        + ", total="
        + total
        + ")";
  }
}
