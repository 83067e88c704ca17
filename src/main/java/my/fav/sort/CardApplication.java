package my.fav.sort;

import util.Strings;

import android.app.Application;

import jvm.PropertyRef;
import jvm.ReflectionSupport;

import java.util.Objects;

import delegate.LateInitHolder;

import reflect.CallableInfo;
import reflect.PropertyInfo;

import checks.NullChecks;

import lifecycle.ActivityLifecycle;
import lifecycle.Watcher;

public final class CardApplication extends Application {
    public static final Companion companion = new Companion();
    public static final LateInitHolder appHolder = new LateInitHolder();

    @Override
    public final void onCreate() {
        super.onCreate();
        LateInitHolder lateInitHolder = appHolder;
        Objects.requireNonNull(companion);
        PropertyInfo<Object> property = Companion.properties[0];
        Objects.requireNonNull(lateInitHolder);
        NullChecks.checkNotNullParameter(property, "property");
        // appHolder is set here, once per process; getInstance throws IllegalStateException for
        // any call made before this line has run.
        lateInitHolder.value = this;
        int[] codes = ActivityLifecycle.codes;
        Watcher.Builder builder = new Watcher.Builder();
        Watcher watcher = new Watcher(builder);
        // A single Watcher, built from a default builder, observes every activity of the process.
        registerActivityLifecycleCallbacks(new ActivityLifecycle.Callback(watcher));
    }

    public static final class Companion {

        public static final PropertyInfo<Object>[] properties;

        static {
            PropertyInfo[] kPropertyArr = new PropertyInfo[1];
            PropertyRef propertyReference = new PropertyRef();
            Objects.requireNonNull(ReflectionSupport.factory);
            kPropertyArr[0] = propertyReference;
            properties = kPropertyArr;
        }

        public final CardApplication getInstance() {
            LateInitHolder lateInitHolder = CardApplication.appHolder;
            CallableInfo property = properties[0];
            Objects.requireNonNull(lateInitHolder);
            NullChecks.checkNotNullParameter(property, "property");
            Object value = lateInitHolder.value;
            // A null value means onCreate has not run yet. The message takes its name from
            // properties[0], the property this holder backs.
            if (value == null) {
                throw new IllegalStateException(Strings.builderOf("Property ").append(property.getName()).append(" should be initialized before get.").toString());
            }
            return (CardApplication) value;
        }
    }
}
