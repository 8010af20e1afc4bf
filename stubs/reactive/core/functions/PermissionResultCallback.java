// Stand-in for RxJava's Consumer under the name the app's permission callers use.
package reactive.core.functions;

import io.reactivex.functions.Consumer;

public interface PermissionResultCallback<T> extends Consumer<T> {
}
