/*
 * Schedules a recurring background job through JobManager. initJobManager must succeed first,
 * because schedulePeriodicJob returns without doing anything until the flag is set. Scheduling
 * cancels earlier jobs with the same tag and builds a periodic request. When the job runs, the
 * creator maps that tag to PeriodicTickJob, which logs an analytics event and dispatches a
 * periodic tick.
 */
package unnamed;

import android.os.Bundle;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import kotlin.jvm.internal.Intrinsics;

public final class PeriodicJobScheduler {

  public final static PeriodicJobScheduler INSTANCE = new PeriodicJobScheduler();
  public static boolean initialized;

  /**
   * 创建周期性JobManager。
   */
  public static void initJobManager() {
    try {
      JobManager jobManager = JobManager.create(AppContextHolder.getContext());
      jobManager.addJobCreator(new PeriodicJobCreator());
      // Set only after the manager is created and the creator is added. A failure leaves it false,
      // which blocks scheduling.
      initialized = true;
    } catch (final Exception e) {
      // failed creating the job manager
    }
  }

  /**
   * 调度一个新的周期性Job。
   */
  public static void schedulePeriodicJob() {

    if (!initialized) {
      return;
    }

    // The ten-minute default is used only when the remote value is 0.
    long period = 10 * 60 * 1000L;

    long timerPeriod = RemoteConfig.getLong(AppContextHolder.getContext(),
            "asit", "fsit");

    if (timerPeriod != 0) {
      period = timerPeriod;
    }

    // Clamping to 5 minutes through 24 hours, followed by the 15-minute floor, leaves 15 minutes
    // to 24 hours. For example, a remote 600000 (or the default) becomes 900000, and 90000000
    // becomes 86400000.
    if (period < 300 * 1000L) {
      period = 300 * 1000L;
    } else if (period > 24 * 60 * 60 * 1000L) {
      period = 24 * 60 * 60 * 1000L;
    }

    //不允许定时间隔低于15min
    if (period < 900 * 1000L) {
      period = 900 * 1000L;
    }

    // 取消上次的任务
    JobManager.instance().cancelAllForTag("c_e_j");

    // Network type ANY, with no idle or charging requirement, lets the job run under most device
    // conditions. It reuses the tag so the cancel above and the creator can both find it.
    JobRequest jobRequest = new JobRequest.Builder("c_e_j")
            .setRequiredNetworkType(JobRequest.NetworkType.ANY)
            .setPeriodic(period)
            .setUpdateCurrent(true)
            .setRequiresDeviceIdle(false)
            .setRequiresCharging(false)
            .build();

    try {
      // Scheduling failures are swallowed, so no job is left pending in that case.
      jobRequest.schedule();
    } catch (final Exception e) {
      // do nothing
    }
  }

  /**
   * Each run logs an analytics event with action C_TI and type JB, dispatches PERIODIC_TICK, and
   * reports success regardless of what dispatch does.
   */
  public static final class PeriodicTickJob extends Job {

    @Override
    public final Result onRunJob(Params params) {
      Bundle bundle = new Bundle();
      bundle.putString("action_s", "C_TI");
      bundle.putString("type_s", "JB");
      AnalyticsTracker.getLogger("cloud").log(67247477, bundle);
      CloudManager.dispatch(EventType.PERIODIC_TICK);
      return Result.SUCCESS;
    }
  }

  public static final class PeriodicJobCreator implements JobCreator {

    @Override
    public final Job create(String tag) {

      // Only the scheduling tag yields a job. Any other tag returns null, which the job library
      // treats as not handled by this creator.
      if (Intrinsics.areEqual(tag, "c_e_j")) {
        return new PeriodicTickJob();
      }

      return null;
    }
  }
}
