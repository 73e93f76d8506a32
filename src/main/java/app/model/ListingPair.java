/*
 * Plain holder of an AdminReply and a FeedItem. Without equals or hashCode overrides, instances
 * compare by identity.
 */
package app.model;

public final class ListingPair {

   public final AdminReply chapter;
   public final FeedItem feedItem;

   public ListingPair(AdminReply chapter, FeedItem feedItem) {
      this.chapter = chapter;
      this.feedItem = feedItem;
   }
}
