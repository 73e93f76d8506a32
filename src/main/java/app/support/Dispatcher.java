/*
 * Packs many unrelated callback and helper roles into one class: retrofit and okhttp callbacks,
 * share-dialog parameters, window-insets dispatch, hex decoding, stack trimming, transport backend
 * lookup, installation persistence, a keyed lock registry and a class registry. Each constructor
 * picks a role by setting kind and filling the two untyped slots first and second. Each method
 * casts those slots to the types it expects, so it only works on an instance built for its role;
 * otherwise it fails with a ClassCastException or a null dereference. The backend map and the
 * persisted file are cached lazily in the slots, and the registry and lock methods guard them by
 * synchronizing on the instance.
 */
package app.support;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.credentials.CommentHelpers;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.FontRequestFailedTask;

import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.facebook.internal.AppCall;
import com.facebook.internal.DialogPresenter;
import com.facebook.share.internal.LegacyNativeDialogParameters;
import com.facebook.share.internal.NativeDialogParameters;
import com.facebook.share.model.ShareContent;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.ads.internal.util.client.zzt;
import com.google.android.gms.cloudmessaging.zzd;
import com.google.android.gms.internal.ads.StringNumberHelpers;
import com.google.android.gms.internal.ads.zzatw;
import com.google.android.gms.internal.ads.zzaub;
import com.google.android.gms.measurement.internal.OneShotTask;
import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.local.PersistedInstallation;
import com.google.firebase.installations.local.PersistedInstallationEntry;

import com.fentalix.app.ui.splash.SplashDispatcher;

import app.splash2.AttributionCallback;
import app.splash2.ReferrerValidator;
import app.splash2.SuccessCallback;
import app.splash2.Tracker;

import ads.UrlPinger;
import adutil.AdHost;
import ads.AdLogger;
import ads.LibraryInfo;
import ads.LoadCallback;
import ads.MessageStore;
import com.bumptech.glide.util.Preconditions;
import app.ad.lazy.LazyAdContainer;
import fonts.FontResult;
import locks.LockEntry;
import androidx.constraintlayout.core.SolverVariable;
import androidx.constraintlayout.core.SolverVariableAccess;
import pools.ObjectPool;
import registry.TypeEntry;
import stack.MiddleTrimmer;
import app.util2.Util;
import trace.StackTrimmer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;


import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Callback;
import retrofit2.ExecutorCallbackCall;
import retrofit2.OkHttpCalls;
import retrofit2.Response;

public class Dispatcher implements OnApplyWindowInsetsListener, SuccessCallback, DialogPresenter.ParameterProvider, retrofit2.CallAdapter,
        okhttp3.Callback, zzatw, UrlPinger, StackTrimmer {
    // Selects which of the roles below this instance plays.
    public final int kind;
    /**
     * Untyped slots whose contents depend on the constructor used; some methods replace them
     * lazily with cached values.
     */
    public Object first;
    public Object second;

    public Dispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Only these four characters count as whitespace for hex decoding; other blanks such as form
     * feed are treated as digits and looked up in the table.
     */
    public static boolean isWhitespace(char c) {
        return c == '\n' || c == '\r' || c == '\t' || c == ' ';
    }

    @Override
    public Bundle getLegacyParameters() {
        // Pairs the AppCall in first with the ShareContent in second; getParameters does the same
        // for the non-legacy format.
        ShareContent shareContent = (ShareContent) this.second;
        return LegacyNativeDialogParameters.create(((AppCall) this.first).getCallId(), shareContent, false);
    }

    // Decodes hex digits (whitespace is skipped) into the stream and returns the number of bytes written.
    public int decodeHex(OutputStream stream, String s) throws IOException {
        // Reverse lookup table built by the kind-21 constructor: 128 entries, -1 for characters
        // that are not digits.
        byte[] table = (byte[]) this.second;
        int length;
        // Trailing whitespace is cut first so the loop never starts a pair after the last digit; a
        // blank or empty string returns 0.
        for (length = s.length(); length > 0 && isWhitespace(s.charAt(length - 1)); length--) {}
        int pos = 0;
        int count = 0;
        while (pos < length) {
            for (; pos < length && isWhitespace(s.charAt(pos)); pos++) {}
            int next = pos + 1;
            // A character at or above 128 is outside the table and throws
            // ArrayIndexOutOfBoundsException; an odd number of digits makes next reach length and
            // charAt throws.
            byte high = table[s.charAt(pos)];
            for (; next < length && isWhitespace(s.charAt(next)); next++) {}
            pos = next + 1;
            byte low = table[s.charAt(next)];
            // Table bytes are signed, so a -1 entry in either nibble makes the OR negative and
            // flags an invalid character.
            if ((high | low) < 0) {
                throw new IOException("invalid characters encountered in Hex string");
            }
            // For example, characters mapping to 3 and 10 write 3 << 4 | 10 = 58.
            stream.write(high << 4 | low);
            count++;
        }
        return count;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response rawResponse) {
        Callback callback = (Callback) this.first;
        retrofit2.Call owner = (retrofit2.Call) this.second;
        Response response;
        try {
            // A parse failure goes to onFailure instead of onResponse, so the callback gets
            // exactly one of the two calls.
            response = OkHttpCalls.parseResponse(owner, rawResponse);
        } catch (Throwable e) {
            // Errors are passed to throwIfFatal before the callback runs; a throwing callback is
            // also passed through it, then printed rather than propagated.
            OkHttpCalls.throwIfFatal(e);
            try {
                callback.onFailure(owner, e);
            } catch (Throwable t) {
                OkHttpCalls.throwIfFatal(t);
                t.printStackTrace();
            }
            return;
        }
        try {
            callback.onResponse(owner, response);
        } catch (Throwable e) {
            OkHttpCalls.throwIfFatal(e);
            e.printStackTrace();
        }
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] elements) {
        // Traces of up to 1024 frames are returned as they are.
        if (elements.length <= 1024) {
            return elements;
        }
        StackTrimmer[] trimmers = (StackTrimmer[]) this.first;
        StackTraceElement[] trimmed = elements;
        // Only trimmers[0] is consulted, and it receives the untrimmed array.
        for (int index = 0; index < 1; index++) {
            StackTrimmer trimmer = trimmers[index];
            if (trimmed.length <= 1024) {
                break;
            }
            trimmed = trimmer.trim(elements);
        }
        if (trimmed.length > 1024) {
            // If the first trimmer still leaves more than 1024 frames, the MiddleTrimmer(25) set
            // up by the array constructor cuts the result.
            return ((MiddleTrimmer) this.second).trim(trimmed);
        }
        return trimmed;
    }

    @Override
    public Type responseType() {
        return (Type) this.first;
    }

    public CctBackendFactory getBackendFactory(String name) {
        // second holds the name-to-class map once built; a null second means it has not been read
        // yet.
        if (this.second == null) {
            Context context = (Context) this.first;
            BaseBundle metaData;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context,
                            TransportBackendDiscovery.class), 128);
                    if (serviceInfo != null) {
                        metaData = serviceInfo.metaData;
                    } else {
                        metaData = null;
                    }
                } else {
                    metaData = null;
                }
            } catch (PackageManager.NameNotFoundException e) {
                metaData = null;
            }
            Map backends;
            if (metaData == null) {
                backends = Collections.EMPTY_MAP;
            } else {
                HashMap found = new HashMap<>();
                for (String key : metaData.keySet()) {
                    Object value = metaData.get(key);
                    // A key such as "backend:Foo" with value " a, b" maps both a and b to Foo;
                    // substring(8) drops the "backend:" prefix, and a later key overwrites an
                    // earlier one for the same name.
                    if (value instanceof String && key.startsWith("backend:")) {
                        String[] parts = ((String) value).split(",", -1);
                        for (String part : parts) {
                            String trimmed = part.trim();
                            if (!trimmed.isEmpty()) {
                                found.put(trimmed, key.substring(8));
                            }
                        }
                    }
                }
                backends = found;
            }
            // Caches even an empty map, so a missing service or missing metadata is looked up only
            // once.
            this.second = backends;
        }
        String className = (String) ((Map) this.second).get(name);
        // Unknown names return null without any reflection.
        if (className == null) {
            return null;
        }
        try {
            return (CctBackendFactory) Class.forName(className).asSubclass(CctBackendFactory.class)
                    .getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            new StringBuilder("Class ").append(className).append(" is not found.");
        } catch (IllegalAccessException e) {
            new StringBuilder("Could not instantiate ").append(className).append(".");
        } catch (InstantiationException e) {
            new StringBuilder("Could not instantiate ").append(className).append(".");
        } catch (NoSuchMethodException e) {
            "Could not instantiate ".concat(className);
        } catch (InvocationTargetException e) {
            "Could not instantiate ".concat(className);
        }
        // Every reflective failure ends here, so callers see null both for an unknown name and for
        // a class that cannot be built.
        return null;
    }

    public File getFile() {
        // Double-checked lazy init: the path is built once per instance from the app's files
        // directory and persistence key, then reused by readEntry and writeEntry.
        if ((File) this.first == null) {
            synchronized (this) {
                if ((File) this.first == null) {
                    FirebaseApp app = (FirebaseApp) this.second;
                    File filesDir = app.getApplicationContext().getFilesDir();
                    String name = "PersistedInstallation." + ((FirebaseApp) this.second).getPersistenceKey() + ".json";
                    this.first = new File(filesDir, name);
                }
            }
        }
        return (File) this.first;
    }

    @Override
    public Bundle getParameters() {
        return NativeDialogParameters.create(((AppCall) this.first).getCallId(), (ShareContent) this.second, false);
    }

    /**
     * first keeps the bucket names in insertion order without duplicates, and second maps each
     * bucket to its entry list; the returned list is the live one stored in the map.
     */
    public synchronized List getOrAddEntryList(String bucket) {
        if (!((ArrayList) this.first).contains(bucket)) {
            ((ArrayList) this.first).add(bucket);
        }
        List list = (List) ((HashMap) this.second).get(bucket);
        if (list == null) {
            list = new ArrayList<>();
            ((HashMap) this.second).put(bucket, list);
        }
        return list;
    }

    /**
     * Walks buckets in registration order and keeps each entry.toClass whose entry accepts
     * fromClass and whose output is assignable to toClass, so the result is ordered by bucket and
     * then by entry, with no duplicates.
     */
    public synchronized ArrayList getTargetClasses(Class fromClass, Class toClass) {
        ArrayList result = new ArrayList<>();
        for (String bucket : (ArrayList<String>) this.first) {
            List entries = (List) ((HashMap) this.second).get(bucket);
            if (entries == null) {
                continue;
            }
            for (TypeEntry entry : (List<TypeEntry>) entries) {
                if (entry.fromClass.isAssignableFrom(fromClass) && toClass.isAssignableFrom(entry.toClass)
                        && !result.contains(entry.toClass)) {
                    result.add(entry.toClass);
                }
            }
        }
        return result;
    }

    public Object getValue(LottieFrameInfo valueHolder) {
        // Ignores the frame info and always returns the filter from second.
        return (SimpleColorFilter) this.second;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        // Transport failures are forwarded with the retrofit call in second; a throwing callback
        // is checked by throwIfFatal and printed.
        try {
            ((Callback) this.first).onFailure((retrofit2.Call) this.second, e);
        } catch (Throwable t) {
            OkHttpCalls.throwIfFatal(t);
            t.printStackTrace();
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The pager's own insets are applied first; if that consumes them, children are not
        // visited.
        ViewGroup viewPager = (ViewPager) this.second;
        WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(view, insets);
        if (applied.isConsumed()) {
            return applied;
        }
        // first is a reusable Rect, so this listener keeps no per-call allocation but is not
        // reentrant.
        Rect rect = (Rect) this.first;
        rect.left = applied.getSystemWindowInsetLeft();
        rect.top = applied.getSystemWindowInsetTop();
        rect.right = applied.getSystemWindowInsetRight();
        rect.bottom = applied.getSystemWindowInsetBottom();
        int childCount = viewPager.getChildCount();
        for (int index = 0; index < childCount; index++) {
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(viewPager.getChildAt(index), applied);
            // Each side keeps the smallest value any child reports: a top inset of 50 with
            // children returning 0 and 50 gives 0.
            rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom);
        }
        return applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
    }

    public Object resolveValue(float x, float y, Object start, Object end, float width, float height, float rotation) {
        // The single LottieFrameInfo in first is reused, so each call overwrites the values set by
        // the previous one.
        LottieFrameInfo valueHolder = (LottieFrameInfo) this.first;
        valueHolder.set(x, y, start, end, width, height, rotation);
        return getValue(valueHolder);
    }

    @Override
    public Object adapt(retrofit2.Call call) {
        Executor executor = (Executor) this.second;
        // Without an executor the call is returned unwrapped, so callbacks run on whatever thread
        // the call uses.
        if (executor == null) {
            return call;
        }
        return new ExecutorCallbackCall(executor, call);
    }

    @Override
    public void onSuccess(String referrer) {
        // An empty or invalid referrer leaves Tracker.referrer unchanged, but the callback in
        // first is notified either way.
        if (!TextUtils.isEmpty(referrer) && ReferrerValidator.isValid(referrer)) {
            Tracker.referrer = referrer;
        }
        ((Tracker) this.second).notifyCallback((AttributionCallback) this.first);
    }

    public void writeEntry(PersistedInstallationEntry entry) {
        try {
            JSONObject object = new JSONObject();
            object.put("", entry.getFirebaseInstallationId());
            // Status is stored as its ordinal, and readEntry maps it back by index, so the enum
            // order must stay fixed.
            object.put("Status", entry.getRegistrationStatus().ordinal());
            object.put("AuthToken", entry.getAuthToken());
            object.put("RefreshToken", entry.getRefreshToken());
            object.put("TokenCreationEpochInSecs", entry.getTokenCreationEpochInSecs());
            object.put("ExpiresInSecs", entry.getExpiresInSecs());
            object.put("FisError", entry.getFisError());
            FirebaseApp app = (FirebaseApp) this.second;
            // Writes to a temp file in the same directory and then renames it onto getFile(), so
            // the target is replaced in one step and readers never see a half-written file.
            File file = File.createTempFile("PersistedInstallation", "tmp", app.getApplicationContext().getFilesDir());
            FileOutputStream stream = new FileOutputStream(file);
            stream.write(object.toString().getBytes("UTF-8"));
            stream.close();
            if (!file.renameTo(getFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        } catch (JSONException | IOException e) {
            // write failures are ignored
        }
    }

    public void onFontResult(FontResult fontResult) {
        Executor executor = (Executor) this.second;
        androidx.core.provider.FontsContractCompat.FontRequestCallback callback = (androidx.core.provider.FontsContractCompat.FontRequestCallback) this.first;
        int result = fontResult.result;
        // Result 0 means success and delivers the typeface; any other code is passed to the
        // failure task, both on the executor in second.
        if (result == 0) {
            Typeface typeface = fontResult.typeface;
            executor.execute(new OneShotTask(callback, 21, typeface, false));
            return;
        }
        executor.execute(new FontRequestFailedTask(callback, result, 4));
    }

    // Reads the stored entry; a missing or unreadable file yields an empty entry.
    public PersistedInstallationEntry readEntry() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        JSONObject object;
        try {
            try (FileInputStream input = new FileInputStream(getFile())) {
                while (true) {
                    // Reads in 16 KiB chunks until end of stream, then parses the whole buffer at
                    // once.
                    int read = input.read(buffer, 0, 16384);
                    if (read < 0) {
                        object = new JSONObject(stream.toString());
                        break;
                    }
                    stream.write(buffer, 0, read);
                }
            }
        } catch (IOException | JSONException e) {
            object = new JSONObject();
        }
        String installationId = object.optString("", null);
        // An absent Status falls back to ATTEMPT_MIGRATION; a stored ordinal outside the enum's
        // range makes values()[statusIndex] throw.
        PersistedInstallation.RegistrationStatus status = PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION;
        int statusIndex = object.optInt("Status", status.ordinal());
        String authToken = object.optString("AuthToken", null);
        String refreshToken = object.optString("RefreshToken", null);
        // Missing timestamps default to 0 and missing strings to null.
        long tokenCreationEpochInSecs = object.optLong("TokenCreationEpochInSecs", 0L);
        long expiresInSecs = object.optLong("ExpiresInSecs", 0L);
        String fisError = object.optString("FisError", null);
        PersistedInstallationEntry.Builder builder = PersistedInstallationEntry.builder();
        builder.setFirebaseInstallationId(installationId);
        builder.setRegistrationStatus(PersistedInstallation.RegistrationStatus.values()[statusIndex]);
        builder.setAuthToken(authToken);
        builder.setRefreshToken(refreshToken);
        builder.setTokenCreationEpochInSecs(tokenCreationEpochInSecs);
        builder.setExpiresInSecs(expiresInSecs);
        builder.setFisError(fisError);
        return builder.build();
    }

    /**
     * Reference-counted release: a count of 2 drops to 1 and the entry stays; a count of 1 drops
     * to 0 and the entry is removed and recycled.
     */
    public void release(String key) {
        LockEntry entry;
        synchronized (this) {
            Object found = ((HashMap) this.first).get(key);
            // Releasing a key that was never acquired fails here with a NullPointerException.
            Preconditions.checkNotNull(found, "Argument must not be null");
            entry = (LockEntry) found;
            int holders = entry.interestedThreads;
            if (holders < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + key
                        + ", interestedThreads: " + entry.interestedThreads);
            }
            if ((entry.interestedThreads = holders - 1) == 0) {
                LockEntry removed = (LockEntry) ((HashMap) this.first).remove(key);
                if (!removed.equals(entry)) {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + entry
                            + ", but actually removed: " + removed + ", safeKey: " + key);
                }
                ObjectPool pool = (ObjectPool) this.second;
                synchronized ((ArrayDeque) pool.queue) {
                    // The pool keeps at most 10 spare entries; extras are left for garbage
                    // collection.
                    if (((ArrayDeque) pool.queue).size() < 10) {
                        ((ArrayDeque) pool.queue).offer(removed);
                    }
                }
            }
        }
        // Unlocking happens outside the synchronized block so the map monitor is not held while
        // the lock is released.
        entry.lock.unlock();
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 19:
                // Kind 19 prints the list in first and the token in second.
                return Util.appendAndBuild(new StringBuilder("GetFriendsResponse{groups=").append((ArrayList) this.first)
                        .append(", nextPageRequestToken='"), (String) this.second, "'}");
            case 20:
                {
                    SolverVariable holder = (SolverVariable) this.first;
                    String s = "[ ";
                    if (holder != null) {
                        // Kind 20 prints nine entries of the variable's goal strength vector, then
                        // the variable itself; a null variable prints no entries.
                        for (int index = 0; index < 9; index++) {
                            s = Util.newBuilder(s).append(SolverVariableAccess.goalStrengthVector((SolverVariable) this.first)[index]).append(" ").toString();
                        }
                    }
                    return Util.newBuilderOf(s, "] ").append((SolverVariable) this.first).toString();
                }
            default:
                return super.toString();
        }
    }

    @Override
    public zzt zza(String str) {
        // The ping runs on a new thread and SUCCESS is returned at once, without waiting for the
        // request.
        new com.facebook.ads.internal.dynamicloading.UrlPingThread((AdHost) this.first, (Context) this.second, str).start();
        return zzt.SUCCESS;
    }

    public Dispatcher(int kind, boolean marker) {
        // first and second stay null.
        this.kind = kind;
    }

    public Dispatcher(Context context, int kind) {
        this.kind = kind;
        this.first = context;
        // A null second makes getBackendFactory read the manifest metadata on its first call.
        this.second = null;
    }

    @Override
    public void zza(zzaub error) {
        String str = (String) this.first;
        String description = error.toString();
        int length = String.valueOf(str).length();
        int descriptionLength = String.valueOf(description).length();
        // The capacity 21 is the length of "Failed to load URL: " (20) plus the newline.
        String p = StringNumberHelpers.appendFourToString(new StringBuilder(length + 21 + descriptionLength), "Failed to load URL: ", str, "\n", description);
        int version = LibraryInfo.version;
        AdLogger.d(p);
        ((LoadCallback) this.second).zzc(null);
    }

    public Dispatcher(Object second, int kind) {
        this.kind = kind;
        this.second = second;
    }

    public Dispatcher(Object second, int kind, Object first, boolean marker) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    public Dispatcher(IBinder binder) throws RemoteException {
        this.kind = 14;
        String interfaceDescriptor = binder.getInterfaceDescriptor();
        // Exactly one slot ends up set: a plain Messenger in first, or a compat wrapper in second;
        // any other descriptor throws RemoteException.
        if (Objects.equals(interfaceDescriptor, "android.os.IMessenger")) {
            this.first = new Messenger(binder);
            this.second = null;
        } else {
            if (!Objects.equals(interfaceDescriptor, "com.google.android.gms.iid.IMessengerCompat")) {
                "Invalid interface descriptor: ".concat(String.valueOf(interfaceDescriptor));
                throw new RemoteException();
            }
            this.second = new zzd(binder);
            this.first = null;
        }
    }

    public Dispatcher(MessageStore messageStore, String str, LoadCallback loadCallback) {
        this.kind = 17;
        this.first = str;
        this.second = loadCallback;
    }

    public Dispatcher(LazyAdContainer container) {
        this.kind = 16;
        this.first = container;
        // Both slots refer to the same container.
        this.second = container;
    }

    public Dispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 5:
                // Kind 5 starts with two empty lists.
                this.first = new ArrayList<>();
                this.second = new ArrayList<>();
                return;
            case 6:
                this.first = new LottieFrameInfo();
                this.second = null;
                return;
            case 21:
                {
                    // first holds the encoding alphabet, second the reverse lookup table
                    this.first = new byte[]{};
                    byte[] table = new byte[128];
                    this.second = table;
                    int index = 0;
                    // Every entry starts at -1 so unmapped characters fail the sign check in
                    // decodeHex.
                    for (int pos = 0; pos < table.length; pos++) {
                        table[pos] = -1;
                    }
                    while (true) {
                        byte[] alphabet = (byte[]) this.first;
                        if (index >= alphabet.length) {
                            break;
                        }
                        // Each alphabet byte maps to its index; this requires every alphabet byte
                        // to be below 128.
                        table[alphabet[index]] = (byte) index;
                        index++;
                    }
                    // Uppercase A to F (65 to 70) copy the entries of lowercase a to f (97 to
                    // 102), so both cases decode alike.
                    table[65] = table[97];
                    table[66] = table[98];
                    table[67] = table[99];
                    table[68] = table[100];
                    table[69] = table[101];
                    table[70] = table[102];
                    return;
                }
            case 23:
                // Kind 23 backs release: the key-to-lock map and a pool for recycled entries.
                this.first = new HashMap<>();
                this.second = new ObjectPool(7);
                return;
            default:
                // Every other kind gets the bucket list and bucket map used by getOrAddEntryList
                // and getTargetClasses.
                this.first = new ArrayList<>();
                this.second = new HashMap<>();
                return;
        }
    }

    public Dispatcher(StackTrimmer[] trimmers) {
        this.kind = 22;
        this.first = trimmers;
        // The MiddleTrimmer(25) is the fallback trim uses when the first trimmer leaves more than
        // 1024 frames.
        this.second = new MiddleTrimmer(25);
    }

    public Dispatcher(SimpleColorFilter g0_2Value) {
        this.kind = 6;
        // Kind 6 pairs a reusable frame holder with the fixed filter that getValue returns.
        this.first = new LottieFrameInfo();
        this.second = g0_2Value;
    }

    public Dispatcher(ViewPager viewPager) {
        this.kind = 1;
        this.second = viewPager;
        // Kind 1 keeps a scratch Rect that onApplyWindowInsets reuses on every call.
        this.first = new Rect();
    }
}
