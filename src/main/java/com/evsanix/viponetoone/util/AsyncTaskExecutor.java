/*
 * Runs a Runnable in the background by handing it to the shared fixed thread pool of
 * VipThreadPoolManager, with no result returned to the caller.
 */
package com.evsanix.viponetoone.util;

import com.evsanix.agent.j_libs.managers.VipThreadPoolManager;

/**
 * 后台执行任务（共用 VipThreadPoolManager 的固定线程池）
 */
public class AsyncTaskExecutor {

    private AsyncTaskExecutor() {
    }

    public static void execute(Runnable runnable) {
        VipThreadPoolManager.getInstance().fixedExecute(runnable);
    }
}
