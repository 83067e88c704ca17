package app.backup;

/**
 * Generic listener with separate success and failure paths, each carrying a value of type T.
 */
public interface ResultListener<T> {
    public void onSuccess(T t);

    public void onFailure(T t);
}
