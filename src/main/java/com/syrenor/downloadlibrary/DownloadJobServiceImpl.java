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
		DownloadController.getInstance(this).startDownloads();
		return true;
	}

	@Override
	public boolean onStopJob(JobParameters params){
		return false;
	}
}
