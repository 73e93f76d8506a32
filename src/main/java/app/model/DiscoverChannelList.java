/*
 * Immutable wrapper around a typed list of DiscoverChannel whose equality, hash and text all come
 * straight from that list.
 */
package app.model;

import java.util.List;

public final class DiscoverChannelList {

  public final List<DiscoverChannel> list;

  public DiscoverChannelList(List<DiscoverChannel> list) {
    this.list = list;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof DiscoverChannelList)) return false;
    DiscoverChannelList that = (DiscoverChannelList) other;
    // Order-sensitive list comparison. list must be non-null here and in hashCode.
    return this.list.equals(that.list);
  }

  @Override
  public int hashCode() {
    return list.hashCode();
  }

  @Override
  public String toString() {
    return "DiscoverChannelList(list="
        + list
        + ")";
  }
}
