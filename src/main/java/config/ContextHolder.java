/*
 * Holds an Android Context, a mutable flag and an ActionReceiver built with argument 2 at
 * construction.
 */
package config;

import android.content.Context;

import app.receiver.ActionReceiver;

public final class ContextHolder {
    public final Context context;
    public boolean flag;
    public final ActionReceiver store;

    public ContextHolder(Context context) {
        this.context = context;
        this.store = new ActionReceiver(2);
    }
}
