package com.syrenor.downloadlibrary;

import android.app.job.JobParameters;
import android.app.job.JobService;

import unnamed.DownloadController;

public class DownloadJobServiceImpl extends JobService {
	@Override
	public void onDestroy(){
		super.onDestroy();
	}

	@Override
	public boolean onStartJob(JobParameters params){
		// The downloads run on the controller's own threads, so the job itself is done here.
		DownloadController.getInstance(this).startDownloads();
		return false;
	}

	@Override
	public boolean onStopJob(JobParameters params){
		return false;
	}
}
