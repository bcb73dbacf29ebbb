package app.toolkit.util;

/**
 * Callback object for a specific net task.
 */
public interface NetTaskCallback {
    /**
     * Callback method on task update.
     * @param netTask The original task.
     */
    void onUpdate(NetTask2 netTask);
}
