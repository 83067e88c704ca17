/*
 * Carries one public, mutable database field like DatabaseHolder, but implements f1.e_2.
 */
package app.data;

public final class DatabaseSession implements f1.e_2 {
    public c1.l.c_2 database;
}
