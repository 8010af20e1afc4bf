package tasks.core;

/**
 * 控制{@link Task}状态的完成。
 *
 * <p>提供了一个控制Task状态的方法。
 * 当状态改变时，它通过调用提供的回调函数来通知所有注册在Task上的接听者。
 *
 * @param <TResult> Task的返回值类型
 */
public class TaskCompletionSource<TResult> {
    /**
     * The task is created once and is the only object whose state this source changes; every
     * setter below forwards to it.
     */
    private final TaskImpl<TResult> task = new TaskImpl<>();

    /**
     * 创建一个新的{@code TaskCompletionSource}。
     */
    public TaskCompletionSource() {
    }

    /**
     * 设置task内的返回值。如果{@code null}值在Void类型中，
     * 则使用{@code setResult(null)}。
     *
     * @exception IllegalStateException 如果Task已经完成。
     */
    public void setResult(TResult result) {
        // A second call after the task is done fails the precondition check instead of overwriting
        // the stored value.
        task.setResult(result);
    }

    /**
     * 设置task的异常。
     *
     * @exception IllegalStateException 如果Task已经完成
     */
    public void setException(Exception exception) {
        // A null exception is rejected before the lock is taken, so a failed task always carries a
        // non-null exception.
        task.setException(exception);
    }

    /**
     * 设置task的结果并通知监听者。
     *
     * @return 如果Task的结果被成功设置返回{@code true}，
     *         如果Task已经完成，则返回{@code false}。
     */
    public boolean trySetResult(TResult result) {
        // Use this where two producers may race: only the first call wins and later calls return
        // false.
        return task.trySetResult(result);
    }

    /**
     * 设置task的异常并通知监听者。
     *
     * @return 如果异常被成功设置返回{@code true}，
     *         如果Task已经完成，则返回{@code false}。
     */
    public boolean trySetException(Exception exception) {
        return task.trySetException(exception);
    }
}
