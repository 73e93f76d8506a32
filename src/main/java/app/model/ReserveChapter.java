/*
 * Immutable record of a chapter's time data: apply, start and end times with two countdowns, plus
 * two user-free ints. Equality covers all eight fields in declaration order. The hash and text
 * chain helper calls that handle the long and int fields.
 */
package app.model;

import app.util2.Util;

public final class ReserveChapter {

   public final long applyTime;
   public final int chapterId;
   public final long endCountdown;
   public final long endTime;
   public final int isUserFree;
   public final long startCountdown;
   public final long startTime;
   public final int userFreeStatus;

   /**
    * Eight positional arguments, five long and three int, with mixed types along the list.
    * Swapping two arguments of the same type still compiles, so the call order must match this
    * list exactly.
    */
   public ReserveChapter(long applyTime, int chapterId, long endCountdown, long endTime, int isUserFree, long startCountdown, long startTime, int userFreeStatus) {
      this.applyTime = applyTime;
      this.chapterId = chapterId;
      this.endCountdown = endCountdown;
      this.endTime = endTime;
      this.isUserFree = isUserFree;
      this.startCountdown = startCountdown;
      this.startTime = startTime;
      this.userFreeStatus = userFreeStatus;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) return true;
      if (!(obj instanceof ReserveChapter)) return false;
      ReserveChapter other = (ReserveChapter) obj;
      if (applyTime != other.applyTime) return false;
      if (chapterId != other.chapterId) return false;
      if (endCountdown != other.endCountdown) return false;
      if (endTime != other.endTime) return false;
      if (isUserFree != other.isUserFree) return false;
      if (startCountdown != other.startCountdown) return false;
      if (startTime != other.startTime) return false;
      if (userFreeStatus != other.userFreeStatus) return false;
      return true;
   }

   @Override
   public int hashCode() {
      // Starts from applyTime folded to 32 bits times 31. Ints go through Util.combineIntHash and
      // longs through SharedHelpers.addLongHash, each with multiplier 31, and userFreeStatus is
      // added last without multiplying. Example: applyTime 5 starts the chain at 155.
      int result = Long.hashCode(applyTime) * 31;
      result = Util.combineIntHash(chapterId, result, 31);
      result = androidx.room.util.SharedHelpers.addLongHash(result, endCountdown, 31);
      result = androidx.room.util.SharedHelpers.addLongHash(result, endTime, 31);
      result = Util.combineIntHash(isUserFree, result, 31);
      result = androidx.room.util.SharedHelpers.addLongHash(result, startCountdown, 31);
      result = androidx.room.util.SharedHelpers.addLongHash(result, startTime, 31);
      result = Integer.hashCode(userFreeStatus) + result;
      return result;
   }

   @Override
   public String toString() {
      // applyTime and chapterId are appended directly. The helper calls then receive labels and
      // values in printing order, and that order must be kept for the text to read field by field.
      StringBuilder sb = new StringBuilder("ReserveChapter(appyTime=");
      sb.append(applyTime);
      sb.append(", chapterId=");
      sb.append(chapterId);
      androidx.room.util.SharedHelpers.appendLongBetween(sb, ", endCountdown=", endCountdown, ", endTime=");
      com.google.android.gms.internal.ads.StringNumberHelpers.appendLongLabelInt(sb, endTime, ", isUserFree=", isUserFree);
      androidx.room.util.SharedHelpers.appendLongBetween(sb, ", startCountdown=", startCountdown, ", startTime=");
      com.google.android.gms.internal.ads.StringNumberHelpers.appendLongLabelInt(sb, startTime, ", userFreeStatus=", userFreeStatus);
      sb.append(")");
      return sb.toString();
   }
}
