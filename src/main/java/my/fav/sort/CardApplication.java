package my.fav.sort;


import android.app.Application;


import java.util.Objects;




import lifecycle.ActivityLifecycle;
import lifecycle.Watcher;

public final class CardApplication extends Application {
    public static final Companion companion = new Companion();
    public static CardApplication appHolder;

    /** The application, once onCreate has run (as Companion.getInstance). */
    public static CardApplication appHolder() {
        return Companion.getInstance();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Objects.requireNonNull(companion);
        // appHolder is set here, once per process; getInstance throws IllegalStateException for
        // any call made before this line has run.
        appHolder = this;
        int[] codes = ActivityLifecycle.codes;
        Watcher.Builder builder = new Watcher.Builder();
        Watcher watcher = new Watcher(builder);
        // A single Watcher, built from a default builder, observes every activity of the process.
        registerActivityLifecycleCallbacks(new ActivityLifecycle.Callback(watcher));
    }

    public static final class Companion {


        public static CardApplication getInstance() {
            CardApplication value = CardApplication.appHolder;
            // A null value means onCreate has not run yet. The message takes its name from
            // appHolder, the field this holder reads.
            if (value == null) {
                throw new IllegalStateException("Property appHolder should be initialized before get.");
            }
            return value;
        }
    }
}
