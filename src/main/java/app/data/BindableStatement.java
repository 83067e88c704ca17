package app.data;

public abstract class BindableStatement extends SharedStatement {
    public BindableStatement(c1.l database) {
        super(database);
    }

    /**
     * The statement is released in finally, so it goes back even when bind or execution throws.
     */
    public final void executeInsert(Object entity) {
        f1.e_2 statement = acquire();
        try {
            bind(statement, entity);
            statement.z();
        } finally {
            release(statement);
        }
    }

    /**
     * Same steps as executeInsert, but returns the int that p() gives.
     */
    public final int executeAndGetChanges(Object entity) {
        f1.e_2 statement = acquire();
        try {
            bind(statement, entity);
            return statement.p();
        } finally {
            release(statement);
        }
    }

    /**
     * Called once per execute, with the statement just acquired.
     */
    public abstract void bind(f1.e_2 statement, Object entity);
}
