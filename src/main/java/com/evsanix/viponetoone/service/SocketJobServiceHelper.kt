/*
 * Builds one JobScheduler job for SocketJobService with a minimum latency of CHECK_INTERVAL
 * (300000 ms) that also waits for any network connection, so it may run later than that. Every job
 * uses JOB_ID, so scheduling again replaces a pending one, while cancelAllJobs cancels every job
 * this app has scheduled.
 */
package com.evsanix.viponetoone.service

import android.annotation.TargetApi
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Build
import com.evsanix.viponetoone.AppController

/**
 * 每 5 分钟检查一次聊天长连接：排一个 5 分钟后运行的 SocketJobService，它运行时再排下一个
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class SocketJobServiceHelper private constructor() {

    /**
     * Looked up from the application context on each access rather than stored.
     */
    private val scheduler: JobScheduler
        get() = AppController.getInstance().getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

    fun scheduleJob() {
        val context = AppController.getInstance()
        val job = JobInfo.Builder(JOB_ID, ComponentName(context, SocketJobService::class.java))
                .setMinimumLatency(CHECK_INTERVAL)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build()
        scheduler.schedule(job)
    }

    fun cancelAllJobs() {
        scheduler.cancelAll()
    }

    companion object {
        private const val JOB_ID = 1
        private const val CHECK_INTERVAL = 5 * 60 * 1000L

        private val instance = SocketJobServiceHelper()

        fun getInstance(): SocketJobServiceHelper = instance
    }
}
