package my.fav.sort.view;

import g4.g_2;

/**
 * Shared stateless instance; b() always returns Boolean.FALSE.
 */
public final class FalseSupplier extends g_2 implements f4.a_2 {
    public static final FalseSupplier INSTANCE = new FalseSupplier();

    public FalseSupplier() {
        super(0);
    }

    @Override
    public final Object b() {
        return Boolean.FALSE;
    }
}
