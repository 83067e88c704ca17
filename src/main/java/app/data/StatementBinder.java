/*
 * Binds SQL arguments by 1-based index to one of two targets chosen by kind. With kind 0,
 * statement is a List that collects the values. With any other kind, it is an SQLiteProgram whose
 * bind methods are called directly. m, n, w, u and bindBlob2 bind a string, a long, a double, a
 * null and a byte array, and close closes only the SQLiteProgram.
 */
package app.data;

import android.database.sqlite.SQLiteProgram;

import java.util.List;

public class StatementBinder implements f1.c_2 {
    public final int kind;
    /**
     * Its runtime type must match kind: a List for 0 and an SQLiteProgram otherwise. A mismatch
     * throws ClassCastException on the first bind.
     */
    public Object statement;

    public final void bindBlob2(int index, final byte[] value) {
        switch (kind) {
            case 0:
                bindObject(index, value);
                return;
            default:
                ((SQLiteProgram) statement).bindBlob(index, value);
                return;
        }
    }

    @Override
    public final void m(int index, final String value) {
        switch (kind) {
            case 0:
                bindObject(index, value);
                return;
            default:
                ((SQLiteProgram) statement).bindString(index, value);
                return;
        }
    }

    // Stores the value at the 1-based index, growing the argument list as needed.
    public final void bindObject(int index, Object value) {
        // Index 3 on an empty list gives position 2. The loop appends nulls at positions 0, 1 and
        // 2, then set replaces position 2, so skipped indexes read as null. An index of 0 or less
        // gives a negative position, and set throws IndexOutOfBoundsException.
        int position = index - 1;
        if (position >= ((List) statement).size()) {
            for (int size = ((List) statement).size(); size <= position; size++) {
                ((List) statement).add(null);
            }
        }
        ((List) statement).set(position, value);
    }

    @Override
    public final void n(int index, long value) {
        switch (kind) {
            case 0:
                // Boxed values keep their number type in the list, so the long and double binders
                // stay distinguishable.
                bindObject(index, Long.valueOf(value));
                return;
            default:
                ((SQLiteProgram) statement).bindLong(index, value);
                return;
        }
    }

    @Override
    public final void u(int index) {
        switch (kind) {
            case 0:
                bindObject(index, null);
                return;
            default:
                ((SQLiteProgram) statement).bindNull(index);
                return;
        }
    }

    @Override
    public final void w(int index, double value) {
        switch (kind) {
            case 0:
                bindObject(index, Double.valueOf(value));
                return;
            default:
                ((SQLiteProgram) statement).bindDouble(index, value);
                return;
        }
    }

    @Override
    public final void close() {
        // The list path holds no native resource, so there is nothing to release.
        switch (kind) {
            case 0:
                return;
            default:
                ((SQLiteProgram) statement).close();
                return;
        }
    }

    public StatementBinder(SQLiteProgram statement) {
        this.kind = 1;
        this.statement = statement;
    }
}
