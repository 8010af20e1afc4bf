/*
 * Drains queued completion listeners for a task on the calling thread. The dispatching flag lets
 * only one caller drain at a time, and a concurrent caller returns at once.
 */
package tasks.core;

import java.util.Queue;

final class CompletionDispatcher<TResult> {

    private Queue<OnCompleteListener<TResult>> listeners;
    private boolean dispatching;
    private final Object lock = new Object();

    public final void runListeners(Task<TResult> task) {
        OnCompleteListener<TResult> pullListener;
        synchronized (lock) {
            if (listeners == null || dispatching) {
                return;
            }
            dispatching = true;
        }
        while (true) {
            synchronized (lock) {
                if ((pullListener = listeners.poll()) == null) {
                    dispatching = false;
                    return;
                }
            }
            // Called outside the lock, so a listener can call back in without blocking on it.
            pullListener.onComplete(task);
        }
    }
}
