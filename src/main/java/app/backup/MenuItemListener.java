/*
 * Has a single abstract method, so callers can pass a lambda; the adapters use it with String and
 * TypeBean.
 */
package app.backup;

/**
 * Generic listener that receives one result of type T (a picked menu item, a chosen value).
 */
public interface MenuItemListener<T> {
    void onResult(T t);
}
