/*
 * Runs tasks on two shared static pools: a one-thread executor that runs tasks one at a time in
 * submission order, and a fixed pool for parallel work. The singleton instance holds no state of
 * its own.
 */
package com.evsanix.agent.j_libs.managers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class VipThreadPoolManager {

    private static final ExecutorService singleExecutor = new ThreadPoolExecutor(
            1,
            1,
            0L,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new ThreadPoolExecutor.AbortPolicy());

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();

    /**
     * Between 2 and 4 threads, leaving one core spare where possible: 8 cores give min(7, 4) = 4,
     * 3 cores give 2, and 1 core gives max(2, 0) = 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(cpuCount - 1, 4));

    private static final ExecutorService fixedExecutor = new ThreadPoolExecutor(
            CORE_POOL_SIZE,
            CORE_POOL_SIZE,
            0L,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new ThreadPoolExecutor.AbortPolicy());

    public static VipThreadPoolManager getInstance() {
        return VipThreadPoolManager.VipThreadPoolManagerHolder.INSTANCE;
    }

    static class VipThreadPoolManagerHolder {
        private final static VipThreadPoolManager INSTANCE = new VipThreadPoolManager();

        private VipThreadPoolManagerHolder() {

        }
    }

    /**
     * submit keeps any exception the task throws inside the returned Future, which is dropped
     * here, so failures go unreported. Because the queue is unbounded, tasks are rejected with
     * RejectedExecutionException only after shutDown.
     */
    public void singleExecute(Runnable runnable) {
        singleExecutor.submit(runnable);
    }

    public void fixedExecute(Runnable runnable) {
        fixedExecutor.submit(runnable);
    }

    static void shutDown() {
        singleExecutor.shutdown();
        fixedExecutor.shutdown();
    }

}
