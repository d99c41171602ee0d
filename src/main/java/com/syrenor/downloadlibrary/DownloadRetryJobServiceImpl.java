/*
 * Runs as a scheduled job and ends at once, so the retry work itself happens in the receiver
 * rather than in this service.
 */
package com.syrenor.downloadlibrary;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import unnamed.DownloadReceivers;
import unnamed.TimeUtils;

/**
 * Forwards the retry job to the download receiver as a broadcast.
 */
@TargetApi(21)
public class DownloadRetryJobServiceImpl extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        Intent intent = new Intent(TimeUtils.buildRetryAction(getPackageName()));
        // Both class name and package point at this app, so the retry action is delivered only to
        // its own download receiver.
        intent.setClassName(getPackageName(), DownloadReceivers.getReceiverClass().getName());
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        // False tells the scheduler the job is already finished, so there is no later jobFinished
        // call to make.
        return false;
    }
	
	@Override
	public boolean onStopJob(JobParameters params) {
        // Returning false means a stopped job is not rescheduled.
        return false;
    }
}
