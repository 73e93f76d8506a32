/*
 * Holds one target object whose meaning depends on the constructor used: a Retrofit API proxy, a
 * list, a TelemetryData, a security Provider, or an AppHelper bound to a Context. accept treats
 * the target as TelemetryData, passes it to the service taken from its first argument, and
 * completes the given TaskCompletionSource. then copies the target list into an already finished
 * Task. Each method casts target, so calling one on an instance built for another purpose throws
 * ClassCastException.
 */
package app.network.preference;

import android.content.Context;
import android.os.Parcel;

import app.ads.api.AdApi;
import app.db.migrations.AppHelper;
import app.di.Dependency;
import com.google.android.gms.common.internal.service.zai;
import com.google.android.gms.common.internal.service.zap;
import retrofit2.Retrofit;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Tasks;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.base.zac;

import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;

import org.spongycastle.jce.provider.BouncyCastleProvider;

public final class ServiceCallbackWrapper implements RemoteCall, Continuation, Dependency {
    /**
     * Set by the no-argument constructor the first time it finds no provider named SC, then reused
     * by later instances in the same situation.
     */
    public static volatile BouncyCastleProvider cachedProvider;
    public final Object target;

    public ServiceCallbackWrapper(Object target) {
        this.target = target;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        try {
            TaskCompletionSource completionSource = (TaskCompletionSource) obj2;
            zai service = (zai) ((zap) obj).getService();
            TelemetryData zabVar = (TelemetryData) this.target;
            service.zae(zabVar);
            // The result is set only after zae returns. Anything thrown before that leaves
            // completionSource unset.
            completionSource.setResult(null);
        } catch (Throwable thrown) {
            // Propagates the original throwable unchanged, checked ones included, instead of
            // wrapping it.
            throw rethrow(thrown);
        }
    }

    @Override
    public final Object then(Task velvoTorInfo) {
        // The incoming task is ignored; the result is a new ArrayList holding the target's
        // elements, so later adds or removes on target do not change the list in the returned
        // task.
        ArrayList list = new ArrayList<>();
        list.addAll((List) this.target);
        return Tasks.forResult(list);
    }

    public ServiceCallbackWrapper(List list) {
        this.target = list;
    }

    public ServiceCallbackWrapper(Retrofit factory, int kind) {
        // kind 6 creates an AdApi proxy; every other value, for example 0, creates a PreferenceApi
        // proxy.
        switch (kind) {
            case 6:
                this.target = (AdApi) factory.create(AdApi.class);
                return;
            default:
                this.target = (PreferenceApi) factory.create(PreferenceApi.class);
                return;
        }
    }

    // Prefers a registered "SC" provider, otherwise a shared BouncyCastle instance.
    public ServiceCallbackWrapper() {
        Provider provider;
        if (Security.getProvider("SC") != null) {
            provider = Security.getProvider("SC");
        } else if (cachedProvider != null) {
            provider = cachedProvider;
        } else {
            cachedProvider = new BouncyCastleProvider();
            provider = cachedProvider;
        }
        this.target = provider;
    }

    public ServiceCallbackWrapper(Context context) {
        // The helper's context field is assigned directly after construction, before it is stored
        // as the target.
        AppHelper helper = new AppHelper();
        helper.context = context;
        this.target = helper;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure turns the cast into a no-op, so the original throwable leaves this method. The
        // RuntimeException return type only lets callers write throw rethrow(...); the method
        // never returns normally.
        throw (T) thrown;
    }
}
