package app.boxes.ui;

import my.fav.sort.view.MainActivity.FalseSupplier;

// Adapter that wraps the activity's lambda; it always answers false.
public final class MainActivityKeyAdapter implements z0.b_2.a_2, g4.e_2 {
    /**
     * Equality rests on the supplier returned by b(), not on identity. hashCode uses the same
     * supplier, so change both together.
     */
    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof z0.b_2.a_2) && (obj instanceof g4.e_2)
                && q1.a_2.a(FalseSupplier.INSTANCE, ((g4.e_2) obj).b());
    }

    @Override
    public final int hashCode() {
        return FalseSupplier.INSTANCE.hashCode();
    }

    @Override
    public final boolean a() {
        return false;
    }

    @Override
    public final v3.a_2<?> b() {
        return FalseSupplier.INSTANCE;
    }
}
