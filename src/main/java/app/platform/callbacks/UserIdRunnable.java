/*
 * Runnable that passes its listener to one of five static TJUser methods, chosen by kind: 0 goes
 * to b, 1 to c, 2 to e, 3 to a, and any other value to d.
 */
package app.platform.callbacks;

import com.tapjoy.TJSetUserIDListener;
import com.tapjoy.TJUser;

public final class UserIdRunnable implements Runnable {

   public final int kind;
   public final TJSetUserIDListener listener;

   /**
    * The listener is forwarded unchanged, and kind fixes the target method for the object's
    * lifetime.
    */
   public UserIdRunnable(TJSetUserIDListener listener, int kind) {
      this.kind = kind;
      this.listener = listener;
   }

   @Override()
   public final void run() {
      switch (kind) {
         case 0:
            TJUser.b(listener);
            break;
         case 1:
            TJUser.c(listener);
            break;
         case 2:
            TJUser.e(listener);
            break;
         case 3:
            TJUser.a(listener);
            break;
         default:
            TJUser.d(listener);
            break;
      }
   }
}
