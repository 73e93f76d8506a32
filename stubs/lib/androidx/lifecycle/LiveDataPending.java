// Reaches LiveData's pending value, which the served lifecycle-livedata-core keeps package-private: postValue leaves the value
// in the pending slot under the data lock, and the main-thread step takes it (leaving the slot unset) and sets it.
package androidx.lifecycle;

public final class LiveDataPending {
    private LiveDataPending() {}

    public static Object lock(LiveData<?> data) {
        return data.mDataLock;
    }

    /** Takes the pending value and leaves the slot unset; call it holding lock(data). */
    public static Object take(LiveData<?> data) {
        Object value = data.mPendingData;
        data.mPendingData = LiveData.NOT_SET;
        return value;
    }

    @SuppressWarnings("unchecked")
    public static <T> void set(LiveData<T> data, Object value) {
        data.setValue((T) value);
    }
}
