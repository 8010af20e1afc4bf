/*
 * Stores a task's single outcome, a result or an exception, and marks it done under lock before
 * handing the task to its dispatcher for listeners. The set* methods fail through
 * Preconditions.checkState with IllegalStateException when the task is already done. The trySet*
 * methods return false instead, and in either case the first outcome is kept.
 */
package tasks.core;

import com.google.android.gms.common.internal.Preconditions;

/**
 * {@link Task}的实现者，由{@link TaskCompletionSource}获取
 *
 * @param <TResult> 任务的结果类型
 */
final class TaskImpl<TResult> extends Task<TResult> {

    private final Object lock = new Object();
    private final CompletionDispatcher<TResult> dispatcher =
            new CompletionDispatcher<>();
    private boolean done;
    private TResult result;
    private Exception exception;

    /**
     * 确保Task尚未完成。
     */
    private final void checkNotDone() {
        Preconditions.checkState(!done, "Task is already complete");
    }


    /**
     * Sets the failed exception and notifies listeners.
     */
    public final void setException(Exception e) {
        // Null is rejected before the lock is taken, so a failed call leaves the task not done.
        Preconditions.checkNotNull(e, "Exception must not be null");
        synchronized (lock) {
            checkNotDone();
            done = true;
            exception = e;
        }
        // Runs after the lock is released, so listeners never execute while holding it.
        dispatcher.runListeners(this);
    }

    /**
     * Sets the successful result and notifies listeners.
     */
    public final void setResult(TResult result) {
        synchronized (lock) {
            checkNotDone();
            done = true;
            // Null results are accepted, so a null result does not by itself mean failure.
            this.result = result;
        }
        dispatcher.runListeners(this);
    }

    /**
     * 设置失败的异常，并通知监听者
     */
    public final boolean trySetException(Exception e) {
        Preconditions.checkNotNull(e, "Exception must not be null");
        synchronized (lock) {
            if (done) {
                return false;
            } else {
                done = true;
                exception = e;
            }
        }
        dispatcher.runListeners(this);
        return true;
    }

    /**
     * 设置成功时的结果，并通知监听者
     */
    public final boolean trySetResult(TResult result) {
        synchronized (lock) {
            if (done) {
                return false;
            } else {
                done = true;
                this.result = result;
            }
        }
        dispatcher.runListeners(this);
        return true;
    }

}
