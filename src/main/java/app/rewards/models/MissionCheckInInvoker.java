/*
 * Kotlin Function0 wrapper that, on invoke, asks MissionCheckInItem for either the day icon views
 * or the day text views of the wrapped item.
 */
package app.rewards.models;

import com.fentalix.app.ui.rewards.epoxy.MissionCheckInItem;

import kotlin.jvm.functions.Function0;

public final class MissionCheckInInvoker implements Function0 {
   public MissionCheckInInvoker(MissionCheckInItem item, int id) {
      this.id = id;
      this.item = item;
   }

   // id selects which of the item's view lists is produced.
   @Override
   public final Object invoke() {
      switch(this.id) {
      case 0:
         return MissionCheckInItem.dayIconViewsOf(this.item);
      // Every id other than 0, not only 1, falls through to the text views.
      default:
         return MissionCheckInItem.dayTextViewsOf(this.item);
      }
   }

   public final MissionCheckInItem item;
   public final int id;
}
