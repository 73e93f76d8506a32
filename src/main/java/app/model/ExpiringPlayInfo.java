/*
 * Base for play information that carries an expiry window: a start timestamp plus an expired-time
 * length, checked against a shared clock with a 60-unit margin. Subclasses supply the URL and
 * video size and may override the two getters. getRemainingTime and isExpired read through those
 * getters, so any overrides decide the outcome.
 */
package app.model;

import kotlin.jvm.functions.Function0;

import group.deny.ad.admob.AdInitLambda;

/**
 * 拥有过期相关参数的播放信息。
 */
public abstract class ExpiringPlayInfo {

   public static final Placeholder Companion = new Placeholder();

   /**
    * The clock read on every check. It is public and static, so replacing it changes the time seen
    * by every instance. Its invoke result must be a Number.
    */
   public static Function0 currentTimeProvider = new AdInitLambda(26);

   /**
    * Expiry is reported this many units before the actual end of the window.
    */
   private static final long EXPIRE_BUFFER_SECONDS = 60;

   private long expiredTime;
   private long timestamp;

   public ExpiringPlayInfo() {}

   public static final Function0 access$getCurrentTimeProvider$cp() {
      return currentTimeProvider;
   }

   public abstract String getPlayUrl();

   public abstract PlayVideoSize getPlayVideoSize();

   public long getExpiredTime() {
      return expiredTime;
   }

   /**
    * A non-positive expiredTime means no limit (Long.MAX_VALUE), and a non-positive timestamp
    * gives 0. Example: timestamp 1000, expiredTime 300 and now 1200 give 1300-1200-60 = 40.
    */
   public final long getRemainingTime() {
      if (getExpiredTime() <= 0) {
         return Long.MAX_VALUE;
      } else if (getTimestamp() <= 0) {
         return 0;
      } else {
         long currentTime = ((Number) currentTimeProvider.invoke()).longValue();
         long expireTime = getTimestamp() + getExpiredTime();
         return expireTime - currentTime - EXPIRE_BUFFER_SECONDS;
      }
   }

   public long getTimestamp() {
      return timestamp;
   }

   /**
    * Mirrors getRemainingTime: true exactly when the remaining time would be 0 or less. With the
    * same numbers at now 1250, the test 1300 <= 1310 holds, so the info counts as expired.
    */
   public final boolean isExpired() {
      if (getExpiredTime() <= 0) {
         return false;
      } else if (getTimestamp() <= 0) {
         return true;
      } else {
         long currentTime = ((Number) currentTimeProvider.invoke()).longValue();
         long expireTime = getTimestamp() + getExpiredTime();
         return expireTime <= currentTime + EXPIRE_BUFFER_SECONDS;
      }
   }

   public ExpiringPlayInfo(int mask) {}
}
