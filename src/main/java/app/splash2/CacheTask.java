/*
 * Performs one operation on an SdkConfig's event cache, chosen by the action code: loading
 * persisted JSON events into memory, queuing a follow-up task on the owner's executor, sending, or
 * resetting batch state and writing the events back to disk. File access is guarded by the owner's
 * fileLock and the batch fields by its stateLock, so these tasks can run side by side on the
 * executor.
 */
package app.splash2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CacheTask implements Runnable {

    public final SdkConfig owner;
    public final int action;

    public CacheTask(SdkConfig owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    // Actions: 0 loads the cache file, 1 and 2 enqueue 4 and 3, 3 sends, anything else resets state and saves the cache file
    @Override
    public final void run() {
        switch (action) {
            case 0: {
                SdkConfig owner = this.owner;
                File cacheFile = owner.cacheFile;
                ReentrantLock lock = owner.fileLock;
                // The loaded flag makes the load happen once; after it is set, later action-0
                // tasks skip both the read and the scheduled send.
                if (owner.loaded) {
                    break;
                }
                lock.lock();
                try {
                    if (!cacheFile.exists()) {
                        // The finally block still unlocks, but scheduleSend is skipped, so no send
                        // is scheduled when there is no cache file.
                        return;
                    }
                    StringBuilder content = new StringBuilder();
                    try (BufferedReader reader = new BufferedReader(new FileReader(cacheFile))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // Lines are joined with no separator, so the whole file is parsed as a
                            // single JSON array.
                            content.append(line);
                        }
                    }
                    JSONArray array = new JSONArray(content.toString());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        owner.events.add(item);
                    }
                    // A read or parse failure leaves loaded false so a later action-0 task
                    // retries, while events added before the failure stay in the list.
                    owner.loaded = true;
                } catch (Exception ignored) {
                } finally {
                    lock.unlock();
                }
                owner.scheduleSend(0);
                break;
            }
            case 1: {
                this.owner.executor.execute(new CacheTask(owner, 4));
                break;
            }
            case 2: {
                this.owner.executor.execute(new CacheTask(owner, 3));
                break;
            }
            case 3: {
                SdkConfig owner2 = this.owner;
                try {
                    owner2.send();
                } catch (Throwable t) {
                    try {
                        // A failed send is retried by scheduling another send with a delay of 500;
                        // a failure to schedule is swallowed.
                        owner2.scheduleSend(500);
                    } catch (Throwable ignored) {
                    }
                }
                break;
            }
            default: {
                SdkConfig owner3 = this.owner;
                synchronized (owner3.stateLock) {
                    owner3.batchCount = 0;
                    owner3.batchStartTime = -1;
                    owner3.batchEndTime = -1;
                    owner3.batchState = null;
                }
                ReentrantLock lock3 = owner3.fileLock;
                lock3.lock();
                try {
                    try (BufferedWriter writer = new BufferedWriter(new FileWriter(owner3.cacheFile))) {
                        writer.write(new JSONArray(owner3.events).toString());
                    }
                } catch (Exception ignored) {
                } finally {
                    lock3.unlock();
                }
                break;
            }
        }
    }
}
