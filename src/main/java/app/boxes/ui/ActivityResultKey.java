package app.boxes.ui;

import java.util.Objects;

import my.fav.sort.view.CardsActivity;

public final class ActivityResultKey
implements z0.b_2.a_2,
g4.e_2 {
    @Override
    public final boolean equals(Object object) {
        // Equal to any object that implements both interfaces and whose b() result equals the same
        // FalseProvider instance. hashCode uses that instance so the two stay consistent.
        return object instanceof z0.b_2.a_2 && object instanceof g4.e_2
                ? Objects.equals(CardsActivity.FalseProvider.INSTANCE, ((g4.e_2) object).b())
                : false;
    }

    @Override
    public final int hashCode() {
        return CardsActivity.FalseProvider.INSTANCE.hashCode();
    }

    @Override
    public final boolean a() {
        return Boolean.FALSE;
    }

    @Override
    public final v3.a_2<?> b() {
        return CardsActivity.FalseProvider.INSTANCE;
    }
}
