// Stand-in for an outside library (not identified): only the members CardApplication calls.
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifecycle {
    public static final int[] codes = new int[0];

    public static final class Callback implements Application.ActivityLifecycleCallbacks {
        public final Watcher watcher;

        public Callback(Watcher watcher) {
            this.watcher = watcher;
        }

        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
        @Override public void onActivityStarted(Activity activity) {}
        @Override public void onActivityResumed(Activity activity) {}
        @Override public void onActivityPaused(Activity activity) {}
        @Override public void onActivityStopped(Activity activity) {}
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        @Override public void onActivityDestroyed(Activity activity) {}
    }
}
