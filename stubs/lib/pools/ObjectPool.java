// Stand-in for Glide's pool of disk-cache write locks (package-private in Glide's DiskCacheWriteLocker): released locks
// kept for reuse.
package pools;

import java.util.ArrayDeque;

public final class ObjectPool {
    public final int kind;
    public final ArrayDeque<Object> queue = new ArrayDeque<>();

    public ObjectPool(int kind) {
        this.kind = kind;
    }
}
