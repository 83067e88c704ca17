package app.boxes.ui;

import androidx.navigation.ui.AppBarConfiguration;

import java.util.Objects;

import kotlin.jvm.internal.FunctionAdapter;

import my.fav.sort.view.CardsActivity;
import my.fav.sort.view.FalseProvider;

public final class ActivityResultKey
implements AppBarConfiguration.OnNavigateUpListener,
FunctionAdapter {
    @Override
    public final boolean equals(Object object) {
        // Equal to any object that implements both interfaces and whose getFunctionDelegate()
        // result equals the same FalseProvider instance. hashCode uses that instance so the two
        // stay consistent.
        return object instanceof AppBarConfiguration.OnNavigateUpListener && object instanceof FunctionAdapter
                ? Objects.equals(FalseProvider.INSTANCE, ((FunctionAdapter) object).getFunctionDelegate())
                : false;
    }

    @Override
    public final int hashCode() {
        return FalseProvider.INSTANCE.hashCode();
    }

    @Override
    public final boolean onNavigateUp() {
        return false;
    }

    @Override
    public final kotlin.Function<?> getFunctionDelegate() {
        return FalseProvider.INSTANCE;
    }
}
