/*
 * getInstance builds one shared instance on first use with double-checked locking on LOCK, and
 * later calls return the same executors. Work posted to diskIO runs on one background thread in
 * submission order, while mainThread posts to a Handler on the main Looper.
 */
package lorvabex.common.debugmode.db;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * App-wide executors: diskIO (one background thread, for the debug log's database writes),
 * networkIO (a small pool) and mainThread.
 */
public class AppExecutors {

    private static final Object LOCK = new Object();
    /**
     * volatile lets the unlocked first check see a fully built instance.
     */
    private static volatile AppExecutors sInstance;

    private final Executor diskIO;
    private final Executor networkIO;
    private final Executor mainThread;

    private AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    public static AppExecutors getInstance() {
        if (sInstance == null) {
            synchronized (LOCK) {
                // The second check inside the lock stops two racing first calls from building two
                // instances.
                if (sInstance == null) {
                    sInstance = new AppExecutors(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3),
                            new MainThreadExecutor());
                }
            }
        }
        return sInstance;
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor networkIO() {
        return networkIO;
    }

    public Executor mainThread() {
        return mainThread;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // post always queues the task, even when called from the main thread, so it runs later
            // rather than inline.
            mainThreadHandler.post(command);
        }
    }
}
