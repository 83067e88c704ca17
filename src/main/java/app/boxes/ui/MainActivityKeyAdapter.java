package app.boxes.ui;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.jvm.internal.FunctionAdapter;
import my.fav.sort.view.FalseSupplier;
import kotlin.jvm.internal.Intrinsics;

// Adapter that wraps the activity's lambda; it always answers false.
public final class MainActivityKeyAdapter implements AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {
    /**
     * Equality rests on the supplier returned by getFunctionDelegate(), not on identity. hashCode
     * uses the same supplier, so change both together.
     */
    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof AppBarConfiguration.OnNavigateUpListener) && (obj instanceof FunctionAdapter)
                && Intrinsics.areEqual(FalseSupplier.INSTANCE, ((FunctionAdapter) obj).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return FalseSupplier.INSTANCE.hashCode();
    }

    @Override
    public final boolean onNavigateUp() {
        return false;
    }

    @Override
    public final kotlin.Function<?> getFunctionDelegate() {
        return FalseSupplier.INSTANCE;
    }
}
