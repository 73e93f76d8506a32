package com.elritix.data;

import android.content.Context;

import android.support.v4.media.session.AppHelpers;

import app.model.User;
import app.storage.CacheContextWrapper;
import app.storage.KeyValueCache;

import com.elritix.common.network.HttpClientBuilder;
import com.elritix.data.network.model.UploadAvatarModel;
import com.elritix.data.network.model.UserModel;

import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;

import remote.RemoteSource;

/**
 * The shared data store of the repositories: the API (remote, also named network and
 * remoteSource), the key-value cache (cache, also named preferences and localSource), the Room
 * database side (local, also named database and bookDao) and the signed-in session (user id, token, user, VIP
 * flag).
 */
public class AppStore {
    public final Context context;
    public final RemoteSource remote;
    public final RemoteSource network;
    public final RemoteSource remoteSource;
    public final KeyValueCache cache;
    public final KeyValueCache preferences;
    public final KeyValueCache localSource;
    public final LocalDataSource local;
    public final LocalDataSource database;
    public final LocalDataSource bookDao;

    private final HttpClientBuilder httpClientBuilder;
    private int userId;
    private String token;
    private User user;
    private boolean vip;
    private final BehaviorProcessor<User> updates = BehaviorProcessor.create();

    public AppStore(Context context, HttpClientBuilder httpClientBuilder) {
        this.context = context.getApplicationContext();
        this.httpClientBuilder = httpClientBuilder;
        this.remote = new RemoteSource(httpClientBuilder);
        this.network = remote;
        this.remoteSource = remote;
        this.cache = new KeyValueCache(new CacheContextWrapper(this.context));
        this.preferences = cache;
        this.localSource = cache;
        this.local = new LocalDataSource(this.context);
        this.database = local;
        this.bookDao = local;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int userId() {
        return userId;
    }

    public int currentUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
        if (user != null) updates.onNext(user);
    }

    /** The signed-in user: the latest one at once, then each new one. */
    public Flowable<User> getUpdates() {
        return updates.filter(u -> u == user);
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    /** Seconds the device clock is ahead of the server, from the last response's Date. */
    public long getSOffset() {
        return httpClientBuilder.getInterceptor().getServerTimeOffset().get();
    }

    /** Signs out: the session's user, token and VIP flag are dropped. */
    public void clearSession() {
        userId = 0;
        token = null;
        user = null;
        vip = false;
        remote.setAuthToken("");
    }

    /** Stores the user the server sent (over the device's row, keeping its token) and makes it the session's. */
    public void saveUser(UserModel model) {
        UserCacheUpdaterKt.toEntity(model, new ActivityDataSource(this));
        setUser(AppHelpers.toUser(model));
    }

    /** Stores the new avatar link in the user's row. */
    public void saveUser(UploadAvatarModel model) {
        UserCacheUpdaterKt.toEntity(model, new ActivityDataSource(this));
    }

    /**
     * Called before a payment's order row or a chapter batch is written. The store schedules no
     * balance refresh of its own (the repositories fetch the balance after such writes), so there
     * is none to stop.
     */
    public void cancelBalanceRefresh() {
    }

    /** A sign-in's reply becomes the session: its token (sent with every request from now on), its user and id. */
    public void signIn(com.elritix.data.network.model.AuthModel auth) {
        token = auth.getToken();
        remote.setAuthToken(token);
        userId = auth.getUser().getId();
        saveUser(auth.getUser());
    }
}
