/*
 * Immutable value of a raw book list and the integer lastBookId, compared and hashed over both.
 */
package app.model;

import java.util.ArrayList;

public final class PersonalizedFilterBook {

  public final int lastBookId;
  public final ArrayList bookList;

  /**
   * Takes the list first, although equality and hashing consider lastBookId first.
   */
  public PersonalizedFilterBook(ArrayList bookList, int lastBookId) {
    this.lastBookId = lastBookId;
    this.bookList = bookList;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof PersonalizedFilterBook)) return false;
    PersonalizedFilterBook that = (PersonalizedFilterBook) other;
    if (this.lastBookId != that.lastBookId) return false;
    if (!this.bookList.equals(that.bookList)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = Integer.hashCode(lastBookId);
    // Example: lastBookId 7 with an empty list (hash 1) gives 31*7+1 = 218. The list must be
    // non-null.
    result = 31 * result + bookList.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "PersonalizedFilterBook(lastBookId="
        + lastBookId
        + ", bookList="
        + bookList
        + ")";
  }
}
