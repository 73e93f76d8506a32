// Reaches Glide's DecodeJob constructor (package-private in the served Glide 4.16): a new decode job with its disk cache provider
// and the pool it returns to.
package com.bumptech.glide.load.engine;

import androidx.core.util.Pools;

public final class DecodeJobs {
    private DecodeJobs() {}

    @SuppressWarnings("unchecked")
    public static DecodeJob<?> create(Object diskCacheProvider, Object pool) {
        return new DecodeJob<>((DecodeJob.DiskCacheProvider) diskCacheProvider, (Pools.Pool<DecodeJob<?>>) pool);
    }
}
