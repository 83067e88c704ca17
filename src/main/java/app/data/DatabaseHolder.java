/*
 * Carries one public, mutable database field, which InitRunner and TaskRunner read before calling
 * its a method.
 */
package app.data;

public final class DatabaseHolder implements f1.a_2 {
    public c1.l.c_2 database;
}
