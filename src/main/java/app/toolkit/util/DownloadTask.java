package app.toolkit.util;

/**
 * A {@code DownloadTask} acts as a group of download tasks.
 */
public interface DownloadTask {
    /**
     * Bind callback to download task.
     * @param callback Callback for the task results.
     */
    void bindCallback(DownloadCallback callback);
}
