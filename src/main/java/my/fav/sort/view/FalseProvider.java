/*
 * Supplies one shared, no-argument Kotlin function object, INSTANCE, whose invoke always returns
 * Boolean.FALSE.
 */
package my.fav.sort.view;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FalseProvider extends Lambda<Object> implements Function0<Object> {

    public static final FalseProvider INSTANCE = new FalseProvider();

    public FalseProvider() {
        // super(0) gives the Lambda an arity of zero, matching Function0.
        super(0);
    }

    @Override
    public final Object invoke() {
        return Boolean.FALSE;
    }
}
