/*
 * A no-argument Kotlin function object that yields false, shared through INSTANCE so callers need
 * not allocate one.
 */
package my.fav.sort.view;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shared stateless instance; invoke() always returns Boolean.FALSE.
 */
public final class FalseSupplier extends Lambda<Object> implements Function0<Object> {
    public static final FalseSupplier INSTANCE = new FalseSupplier();

    public FalseSupplier() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public final Object invoke() {
        return Boolean.FALSE;
    }
}
