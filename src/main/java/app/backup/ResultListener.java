package app.backup;

/**
 * Generic listener for an item's tap and its long press (or second action), each carrying a value of type T.
 */
public interface ResultListener<T> {
    public void onItemClick(T t);

    public void onItemLongClick(T t);
}
