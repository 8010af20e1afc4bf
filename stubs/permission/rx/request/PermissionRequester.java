// Stand-in for RxPermissions (permission.rx.request, a renamed copy): only the members this app calls.
package permission.rx.request;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

/** Answers a permission request with whether the platform has granted every permission asked for. */
public class PermissionRequester {
    private final Activity activity;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    /**
     * This only checks permissions already granted and never shows the system prompt, unlike
     * RxPermissions, whose request asks the user for any permission not yet held.
     */
    public Observable<Boolean> request(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }
}
