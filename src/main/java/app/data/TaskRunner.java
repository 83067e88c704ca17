package app.data;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kinds 0 and 1 need first to be a DatabaseHolder. Any other kind needs first and second to be a
 * policy and a violation; wrong types throw ClassCastException.
 */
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
                androidx.room.RoomDatabase.QueryCallback callback = ((DatabaseHolder) this.first).database;
                callback.onQuery("BEGIN EXCLUSIVE TRANSACTION", Collections.emptyList());
                return;
            }
            case 1: {
                androidx.room.RoomDatabase.QueryCallback callback = ((DatabaseHolder) this.first).database;
                callback.onQuery("BEGIN DEFERRED TRANSACTION", new ArrayList<>(0));
                return;
            }
            default: {
                FragmentStrictMode.Policy policy = (FragmentStrictMode.Policy) this.first;
                Violation violation = (Violation) this.second;
                FragmentStrictMode strictMode = FragmentStrictMode.INSTANCE;
                // A null policy or violation throws here, before policy.b.a() runs.
                Intrinsics.checkNotNullParameter(policy, "$policy");
                Intrinsics.checkNotNullParameter(violation, "$violation");
                policy.getListener$fragment_release().onViolation(violation);
                return;
            }
        }
    }
}
