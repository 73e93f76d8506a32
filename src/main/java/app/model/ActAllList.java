/*
 * Immutable value pairing a raw list with an integer nextId, with equality and hashing over both
 * fields.
 */
package app.model;

import java.util.ArrayList;

public final class ActAllList {

  public final ArrayList list;
  public final int nextId;

  public ActAllList(ArrayList list, int nextId) {
    this.list = list;
    this.nextId = nextId;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof ActAllList)) return false;
    ActAllList that = (ActAllList) other;
    // ArrayList.equals compares elements in order. list must be non-null here and in hashCode.
    if (!this.list.equals(that.list)) return false;
    if (this.nextId != that.nextId) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = list.hashCode();
    // Example: an empty list hashes to 1, so nextId 5 gives 31*1+5 = 36.
    result = 31 * result + Integer.hashCode(nextId);
    return result;
  }

  @Override
  public String toString() {
    return "ActAllList(list="
        + list
        + ", nextId="
        + nextId
        + ")";
  }
}
