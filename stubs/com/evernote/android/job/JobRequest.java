// Stand-in for evernote android-job's JobRequest: a periodic request for a tag, built with Builder and
// handed to JobManager by schedule(). Network, idle and charging needs are recorded, not enforced.
package com.evernote.android.job;

import java.util.concurrent.ScheduledFuture;

public final class JobRequest {
    public enum NetworkType { ANY }

    final String tag;
    final long intervalMs;
    final boolean updateCurrent;
    final NetworkType networkType;
    final boolean requiresDeviceIdle;
    final boolean requiresCharging;
    ScheduledFuture<?> future;

    private JobRequest(Builder b) {
        tag = b.tag;
        intervalMs = b.intervalMs;
        updateCurrent = b.updateCurrent;
        networkType = b.networkType;
        requiresDeviceIdle = b.requiresDeviceIdle;
        requiresCharging = b.requiresCharging;
    }

    public long getIntervalMs() {
        return intervalMs;
    }

    /** Schedules the request; returns its id. */
    public int schedule() {
        return JobManager.instance().schedule(this);
    }

    public static final class Builder {
        private final String tag;
        private long intervalMs;
        private boolean updateCurrent;
        private NetworkType networkType = NetworkType.ANY;
        private boolean requiresDeviceIdle;
        private boolean requiresCharging;

        public Builder(String tag) {
            this.tag = tag;
        }

        public Builder setRequiredNetworkType(NetworkType type) {
            networkType = type;
            return this;
        }

        public Builder setPeriodic(long intervalMs) {
            this.intervalMs = intervalMs;
            return this;
        }

        public Builder setUpdateCurrent(boolean updateCurrent) {
            this.updateCurrent = updateCurrent;
            return this;
        }

        public Builder setRequiresDeviceIdle(boolean requiresDeviceIdle) {
            this.requiresDeviceIdle = requiresDeviceIdle;
            return this;
        }

        public Builder setRequiresCharging(boolean requiresCharging) {
            this.requiresCharging = requiresCharging;
            return this;
        }

        /**
         * Nothing is validated here, unlike android-job's build(), which checks its arguments; an
         * interval left at 0 fails only later, when scheduleAtFixedRate throws
         * IllegalArgumentException.
         */
        public JobRequest build() {
            return new JobRequest(this);
        }
    }
}
