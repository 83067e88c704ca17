package my.fav.sort.view;

import f4.a_2;

import g4.g_2;

public final class FalseProvider extends g_2 implements a_2 {

    /**
     * Single shared instance; no state is kept.
     */
    public static final FalseProvider INSTANCE = new FalseProvider();

    public FalseProvider() {
        super(0);
    }

    /**
     * Always returns Boolean.FALSE, whatever the caller.
     */
    @Override
    public final Object b() {
        return Boolean.FALSE;
    }
}
