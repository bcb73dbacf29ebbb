/*
 * Runs submitted tasks one at a time on a single worker thread, in submission order. Before each
 * submit it looks at the head of the waiting queue and drops that task if it is marked removable,
 * so a new submission can displace a stale pending one. Every task must be a QueuedTask, since the
 * queue head is cast to that type.
 */
package com.lorvero.hm.sqlite;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 异步任务执行器
 */
public class SerialTaskExecutor {
    /**
     * 采用单例模式
     */
    private volatile static SerialTaskExecutor instance;
    /**
     * Static, but assigned in the constructor, which getInstance runs at most once.
     */
    private static Executor executor;
    private static BlockingQueue<Runnable> queue;

    private SerialTaskExecutor() {
        initExecutor();
    }

    public static synchronized SerialTaskExecutor getInstance() {
        if (instance == null) {
            synchronized (SerialTaskExecutor.class) {
                if (instance == null) {
                    instance = new SerialTaskExecutor();
                }
            }
        }
        return instance;
    }

    //类似 newFixedThreadPool(1)，单线程按顺序执行
    private void initExecutor() {
        queue = new LinkedBlockingQueue<Runnable>();
        // One core and one maximum thread with an unbounded queue: the pool never grows, and every
        // task beyond the running one waits its turn.
        executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, queue);
    }

    public synchronized void submit(QueuedTask task) {
        removeFirstRemovable();
        executor.execute(task);
    }

    /**
     * Only the head is checked: with waiting tasks [A removable, B], A is dropped; with [B, A
     * removable], nothing is. The running task has left the queue, so it is never removed.
     */
    private synchronized void removeFirstRemovable() {
        Collection<Runnable> bq = Collections.synchronizedCollection(queue);
        Iterator<Runnable> it = bq.iterator();
        if (it.hasNext()) {
            QueuedTask task = (QueuedTask) it.next();
            if (task.removable) bq.remove(task);
        }
    }

    public static class QueuedTask implements Runnable {
        /**
         * RemovableTask sets this to true; a plain QueuedTask keeps the default false.
         */
        protected boolean removable;

        @Override
        public void run() {
        }
    }

    public static class RemovableTask extends QueuedTask {
        public RemovableTask() {
            removable = true;
        }

        @Override
        public void run() {
        }
    }
}
