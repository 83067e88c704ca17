/*
 * Receives a boolean flag and a message from each backup or restore step.
 */
package app.backup;

public interface StatusCallback {
    void onStatus(boolean success, String message);
}
