/*
 * Schedules itself as a periodic job when started as a service. On each job run it restarts
 * LocalService if either LocalService or RemoteService is missing from the running-service list.
 * LocalService in turn binds and starts RemoteService, so restarting it alone covers both.
 */
package com.vallelia.hama.common.keeplive;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.id.app.comm.lib.log.LogUtil;

import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobHandlerService extends JobService {

    private JobScheduler mJobScheduler;


    @Override
    public boolean onStartJob(JobParameters params) {
        LogUtil.d("服务启动");
        LogUtil.d("开始工作");
        //如果任一service没有运行就重启
        // Started as HamaFitProApp starts it (foreground from API 26: a plain startService from a
        // job in the background throws); LocalService binds and starts RemoteService itself.
        if (!isServiceRunning(this, LocalService.class.getName()) || !isServiceRunning(this, RemoteService.class.getName())) {
            // LocalService.init calls startForeground on API 26 and above, which a foreground
            // start requires soon after it begins.
            if (Build.VERSION.SDK_INT >= 26) {
                startForegroundService(new Intent(this, LocalService.class));
            } else {
                startService(new Intent(this, LocalService.class));
            }
        }
        // Returning false tells the scheduler the work is finished and nothing is left running for
        // this job.
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d("服务被创建");
        // The job runs every 15 minutes (the shortest period).
        mJobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The job id is fixed at 1, so each onStartCommand replaces the same job instead of adding
        // another; 15 × 60 × 1000 = 900,000 ms.
        mJobScheduler.schedule(new JobInfo.Builder(1, new ComponentName(this, JobHandlerService.class))
                .setPeriodic(15 * 60 * 1000).build());
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        //如果任一service没有运行就重启
        if (!isServiceRunning(this, LocalService.class.getName()) || !isServiceRunning(this, RemoteService.class.getName())) {
            // Unlike onStartJob, this path uses a plain startService for both services on every
            // API level.
            startService(new Intent(this, LocalService.class));
            startService(new Intent(this, RemoteService.class));
        }
        // false means the stopped job is not rescheduled for retry.
        return false;
    }

    /**
     * 判断某个服务是否正在运行的方法
     * @param serviceName 是包名+服务的类名
     * @return true表示正在运行，false表示服务没有运行
     */
    public boolean isServiceRunning(Context mContext, String serviceName) {
        // Matches on the class name only, so serviceName must be a fully qualified class name. The
        // loop checks every entry, and any match sets the result to true.
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(Integer.MAX_VALUE);
        for (int i = 0; i < myList.size(); i++) {
            if (myList.get(i).service.getClassName().equals(serviceName)) {
                isWork = true;
            }
        }
        return isWork;
    }
}
