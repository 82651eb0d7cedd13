package delegate;

import android.app.ActivityManager;

/**
 * Stand-in for the virtual-app engine's task-description hook: the engine hands each recent-task
 * description of a clone through the registered transformer before it is shown.
 */
public interface TaskDescriptionTransformer {
    ActivityManager.TaskDescription transform(ActivityManager.TaskDescription original);
}
