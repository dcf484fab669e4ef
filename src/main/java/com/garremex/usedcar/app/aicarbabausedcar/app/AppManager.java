/*
 * Tracks open activities on a static stack so they can be finished one at a time or all together,
 * and the app can exit. Activities are added in start order, and finishActivity() treats the last
 * one pushed as current. AppExit finishes every tracked activity and then asks ActivityManager to
 * kill the package's background processes.
 */
package com.garremex.usedcar.app.aicarbabausedcar.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {

    /**
     * Static, so every caller shares one stack for the whole process; the singleton instance holds
     * no state of its own.
     */
    private static Stack<Activity> activityStack = new Stack<Activity>();
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）；已经在结束的（如按返回键离开的）先移出堆栈
     */
    public void finishActivity() {
        // Example: with the stack [A, B, C] and C already finishing, C is popped, then B is
        // finished and removed, leaving [A].
        while (!activityStack.isEmpty() && activityStack.lastElement().isFinishing()) {
            activityStack.pop();
        }
        if (!activityStack.isEmpty()) {
            finishActivity(activityStack.lastElement());
        }
    }

    /**
     * 结束指定的Activity，不在堆栈中的也结束
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removes the activity by identity before finishing it. An activity not on the stack
            // is still finished.
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        // Each activity is finished during the loop without being removed, and the stack is
        // cleared once afterwards. Removing inside the for-each loop would break the stack's
        // fail-fast iterator.
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }

    /**
     * 退出应用程序
     */
    public void AppExit(Context context) {
        finishAllActivity();
        ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and acts only on
        // processes the system treats as background.
        activityMgr.killBackgroundProcesses(context.getPackageName());
    }
}
