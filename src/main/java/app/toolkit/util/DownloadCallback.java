package app.toolkit.util;

import java.util.List;

/**
 * Callback object for handling final result from {@link DownloadTask}.
 */
public interface DownloadCallback {
    /**
     * Called with the resulting list of tasks.
     * @param taskList List of {@link NetTask2} object.
     */
    void onComplete(List<NetTask2> taskList);
}
