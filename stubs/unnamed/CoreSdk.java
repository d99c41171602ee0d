package unnamed;

import android.app.Application;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Stands in for part of the bundled ad SDK: its core object. Settings keep their defaults (no ad
 * server here); the task manager runs each task at once and keeps it.
 */
public class CoreSdk {
    public final Application application;
    public final List<Runnable> executed = new CopyOnWriteArrayList<>();

    public CoreSdk(Application application) {
        this.application = application;
    }

    public <T> T get(SettingKeys.Key<T> key) {
        return key.defaultValue;
    }

    public Executor getTaskManager() {
        return task -> {
            executed.add(task);
            task.run();
        };
    }

    public LifecycleManager getActivityLifecycleManager() {
        return new LifecycleManager();
    }

    public class LifecycleManager {
        public void removeCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
        }
    }
}
