/*
 * Provides a fixed background thread pool and builds Handlers that post asynchronous messages. On
 * older platform levels it reaches the hidden constructor through reflection, and a plain Handler
 * is the last resort.
 */
package concurrent;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor extends BaseDispatcher {
    public final Object lock;
    public final ExecutorService executor;

    public volatile Handler mainHandler;

    public TaskExecutor() {
        this.lock = new Object();
        // The pool is fixed at four threads, and every thread comes from WorkerThreadFactory.
        this.executor = Executors.newFixedThreadPool(4, new WorkerThreadFactory());
    }

    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            // From API 28 the public createAsync route is used directly.
            return HandlerCompat.createAsync(looper);
        }
        // Before API 28 the async Handler constructor is hidden, so it is reached by reflection
        try {
            Class[] parameterTypes = new Class[3];
            parameterTypes[0] = Looper.class;
            parameterTypes[1] = Handler.Callback.class;
            parameterTypes[2] = Boolean.TYPE;
            Constructor constructor = Handler.class.getDeclaredConstructor(parameterTypes);
            boolean async = Boolean.TRUE;
            Object[] args = new Object[3];
            args[0] = looper;
            args[1] = null;
            args[2] = async;
            // The argument order must match the (Looper, Callback, boolean) signature looked up
            // above. A null callback together with true makes an async handler.
            return (Handler) constructor.newInstance(args);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException illegalAccessException) {
            // If the constructor is missing or inaccessible, a normal handler on the same looper
            // is returned. Its messages are not async but still run.
            return new Handler(looper);
        } catch (InvocationTargetException invocationTargetException) {
            // A failure thrown inside the constructor falls back the same way.
            return new Handler(looper);
        }
    }
}
