/*
 * Callback interface invoked with a task once it has finished.
 */
package tasks.core;

interface OnCompleteListener<TResult> {
    /**
     * 在Task完成时被调用。
     */
    void onComplete(Task<TResult> task);
}
