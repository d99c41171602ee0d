// Stand-in for evernote android-job's JobManager: a small working replacement that runs each scheduled
// periodic request on a JDK scheduled executor, first after one interval, then every interval, with
// the job the first creator that knows the tag makes.
package com.evernote.android.job;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class JobManager {
    private static JobManager instance;

    private final List<JobCreator> creators = new CopyOnWriteArrayList<>();
    /**
     * Requests live only in this in-memory set, so they end with the process; android-job stores
     * its requests and reschedules them after a restart or reboot.
     */
    private final Set<JobRequest> requests = new LinkedHashSet<>();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "job-manager");
        thread.setDaemon(true);
        return thread;
    });
    private int nextId = 1;

    private JobManager(Context context) {
    }

    public static synchronized JobManager create(Context context) {
        if (instance == null) {
            instance = new JobManager(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized JobManager instance() {
        if (instance == null) {
            throw new IllegalStateException("You need to call create() at least once to create the singleton");
        }
        return instance;
    }

    public void addJobCreator(JobCreator creator) {
        creators.add(creator);
    }

    /** Cancels the tag's requests; returns how many. */
    public synchronized int cancelAllForTag(String tag) {
        Set<JobRequest> found = getAllJobRequestsForTag(tag);
        for (JobRequest request : found) {
            request.future.cancel(false);
        }
        requests.removeAll(found);
        return found.size();
    }

    public synchronized Set<JobRequest> getAllJobRequestsForTag(String tag) {
        Set<JobRequest> found = new LinkedHashSet<>();
        for (JobRequest request : requests) {
            if (request.tag.equals(tag)) {
                found.add(request);
            }
        }
        return found;
    }

    synchronized int schedule(JobRequest request) {
        if (request.updateCurrent) {
            cancelAllForTag(request.tag);
        }
        // This runs at a fixed rate on one daemon thread and ignores the recorded network, idle
        // and charging needs, which android-job checks before each run.
        request.future = executor.scheduleAtFixedRate(() -> run(request), request.intervalMs, request.intervalMs,
                TimeUnit.MILLISECONDS);
        requests.add(request);
        return nextId++;
    }

    private void run(JobRequest request) {
        for (JobCreator creator : creators) {
            Job job = creator.create(request.tag);
            if (job != null) {
                try {
                    job.onRunJob(new Job.Params(request));
                } catch (RuntimeException e) {
                    Log.w("JobManager", "job failed: " + request.tag, e);
                }
                return;
            }
        }
    }
}
