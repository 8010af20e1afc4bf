package tasks.core;

/**
 * 异步任务的标记基类。
 * @param <TResult> 任务的数据结果类型
 */
public abstract class Task<TResult> {
}
