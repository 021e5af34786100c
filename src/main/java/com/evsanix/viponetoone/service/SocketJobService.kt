/*
 * Each time the job runs it starts the socket work through SocketServiceHelper and schedules the
 * next job through SocketJobServiceHelper. It returns false because nothing continues after it
 * returns.
 */
package com.evsanix.viponetoone.service

import android.annotation.TargetApi
import android.app.job.JobParameters
import android.app.job.JobService
import android.os.Build
import com.evsanix.agent.j_libs.log.J_Log

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class SocketJobService:JobService(){
    override fun onStartJob(params: JobParameters?): Boolean {
        J_Log.d("SocketJobService", "interval 5 minutes check socket state")
        SocketServiceHelper.getInstance().startWork()
        SocketJobServiceHelper.getInstance().scheduleJob()
        
        return false
    }

    /**
     * Returning false means a stopped job is not rescheduled by the system.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        return false
    }



}
