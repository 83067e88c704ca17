/*
 * A Runnable whose kind picks among three tasks over two untyped slots. Kinds 0 and 1 call a() on
 * the database held by a DatabaseHolder. Any other kind null-checks a t0.b_2.c_2 policy and a
 * t0.d_2, then calls a() on the policy's field b. Slots are cast to the types their kind expects,
 * so a mismatch throws ClassCastException inside run.
 */
package app.data;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;

public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunner(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                c1.l.c_2 callback = ((DatabaseHolder) this.first).database;
                Collections.emptyList();
                callback.a();
                return;
            }
            case 1: {
                c1.l.c_2 callback = ((DatabaseHolder) this.first).database;
                new ArrayList<>(0);
                callback.a();
                return;
            }
            default: {
                t0.b_2.c_2 policy = (t0.b_2.c_2) this.first;
                t0.d_2 violation = (t0.d_2) this.second;
                t0.b_2 strictMode = t0.b_2.a;
                // Both casts happen before these checks. A null slot passes the cast and fails
                // here instead, before policy.b is reached.
                Intrinsics.checkNotNullParameter(policy, "$policy");
                Intrinsics.checkNotNullParameter(violation, "$violation");
                policy.b.a();
                return;
            }
        }
    }
}
