/*
 * Polls once a second whether the package installer is the top task, and pauses the service's mask
 * while it is. When the installer comes to the top, it shows a pause toast and calls
 * commondPauseMaskView; when the installer leaves, it calls commondRestartMaskView and shows a
 * restart toast. currentIsInstaller remembers the last state seen, so the commands fire only on a
 * change. start() posts the first check, the runnable re-posts itself, and stop() removes the
 * pending post to end the loop.
 */
package cn.dalnoria.myappscreenmask.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import cn.dalnoria.myappscreenmask.MaskService;
import cn.dalnoria.myappscreenmask.R;

import java.util.List;

/**
 * 当安装程序位于栈顶时自动暂停遮罩，离开后自动恢复。
 */
public class AutoPauseManager{
    private static final String TAG = "SecurityService";
    /**
     * Interval in milliseconds, used both as the delay before the first check and as the period
     * between checks.
     */
    private final int check_time_out = 1000;
    /**
     * Guards start() against posting a second, parallel polling loop; the runnable also sets it on
     * each tick.
     */
    private boolean running = false;
    private MaskService mMaskService;
    private Handler mHandler;
    private Runnable mRunnable;
    private Toast mPauseToast;
    private Toast mRestartToast;
    private final String packageNameinstaller = "com.android.packageinstaller";
    /**
     * State seen on the previous tick; true once a pause command has been issued and no restart
     * has followed yet.
     */
    private boolean currentIsInstaller;

    public AutoPauseManager(MaskService maskService) {
        mMaskService = maskService;
        init();
    }

    private void init() {
        View toast_view_pause = LayoutInflater.from(mMaskService).inflate(
                R.layout.toast_auto_pause_layout, null);
        View toast_view_start = LayoutInflater.from(mMaskService).inflate(
                R.layout.toast_auto_restart_layout, null);
        mRestartToast = new Toast(mMaskService);
        mRestartToast.setDuration(Toast.LENGTH_LONG);
        mRestartToast.setView(toast_view_start);
        mRestartToast.setGravity(Gravity.CENTER, 0, 0);
        mPauseToast = new Toast(mMaskService);
        mPauseToast.setDuration(Toast.LENGTH_LONG);
        mPauseToast.setView(toast_view_pause);
        mPauseToast.setGravity(Gravity.CENTER, 0, 0);

        running = false;
        currentIsInstaller = false;
        // The Handler binds to the Looper of the thread that builds this object, so every check
        // and every mask command runs on that thread.
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                running = true;
                if (isInstallerTopActivity()) {
                    // Only the change from other app to installer pauses the mask; later ticks
                    // that still see the installer do nothing more.
                    if (!currentIsInstaller) {
                        mPauseToast.show();
                        mMaskService.commondPauseMaskView();
                    }
                    currentIsInstaller = true;
                } else {
                    // For example, the ticks installer, installer, other give one pause on the
                    // first tick, nothing on the second, and one restart on the third.
                    if (currentIsInstaller) {
                        mMaskService.commondRestartMaskView();
                        currentIsInstaller = false;
                        mRestartToast.show();
                    }
                }
                // Re-posting at the end of each tick keeps the loop alive until stop() removes the
                // pending callback.
                mHandler.postDelayed(mRunnable, check_time_out);
            }
        };
    }

    public void start() {
        // A second call while running posts nothing, so only one check is pending at a time.
        if (!running) {
            mHandler.postDelayed(mRunnable, check_time_out);
            running = true;
        }
    }

    /**
     * currentIsInstaller is kept, so if polling stops while paused, a later start() whose first
     * tick sees another app still issues the restart command.
     */
    public void stop() {
        mHandler.removeCallbacks(mRunnable);
        running = false;
    }

    private boolean isInstallerTopActivity(){
        return isTopActivity(mMaskService,packageNameinstaller);
    }

    /**
     * 判断指定包名的应用是否在栈顶
     *
     * @param context
     * @param myPackageName 要判断是否在栈顶的应用的包名
     * @return 如果在栈顶，则返回true
     */
    public static boolean isTopActivity(Context context, String myPackageName) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the most recent; an empty list makes the method return false.
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        return tasksInfo.size() > 0
                && myPackageName.equals(tasksInfo.get(0).topActivity.getPackageName());
    }
}
