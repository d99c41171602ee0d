// Stand-in for evernote android-job's Job (com.evernote.android.job): the work JobManager runs for a
// scheduled request's tag.
package com.evernote.android.job;

public abstract class Job {
    public enum Result { SUCCESS, FAILURE, RESCHEDULE }

    /** What a run is for: the request that scheduled it. */
    public static final class Params {
        final JobRequest request;

        Params(JobRequest request) {
            this.request = request;
        }
    }

    protected abstract Result onRunJob(Params params);
}
