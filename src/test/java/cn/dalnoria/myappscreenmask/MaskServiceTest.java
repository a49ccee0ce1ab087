/*
 * Tests MaskService and the components that start or stop it, watching the effects through
 * Robolectric shadows. The effects checked are views added to the window manager, the foreground
 * notification, toasts, and services started or stopped through the application. Services are
 * built with a start intent and run through onStartCommand. Broadcasts, the fade-out and the
 * checks of the top task are driven by idling the main looper for set times.
 */
package cn.dalnoria.myappscreenmask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The mask service and the entry points that start it: notification, auto-pause, toggle shortcut
 * and boot.
 */
@RunWith(RobolectricTestRunner.class)
public class MaskServiceTest {

    /**
     * Robolectric resets the application for each test, so preferences, shadows and toast records
     * start empty.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private ServiceController<MaskService> start(Intent intent) {
        // create and then startCommand(0, 1) run onCreate and onStartCommand with the intent,
        // flags 0 and start id 1.
        return Robolectric.buildService(MaskService.class, intent).create().startCommand(0, 1);
    }

    private ShadowWindowManagerImpl windowManager() {
        // The shadow lists the views currently added through the window service, which is how the
        // tests see the overlay being added or removed.
        return Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
    }

    private static int overlayColor(View overlay) {
        // The overlay background is a two-layer TransitionDrawable, and layer 1 is a ColorDrawable
        // in the mask colour.
        return ((ColorDrawable) ((TransitionDrawable) overlay.getBackground()).getDrawable(1)).getColor();
    }

    private static void idleFor(long millis) {
        // Moves the paused main looper's clock ahead and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void setTopPackage(String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Sets up a single running task whose top activity belongs to packageName. The service's
        // checks of the top package read this list.
        task.topActivity = new ComponentName(packageName, packageName + ".Main");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    @Test
    public void startWithColourLaysOverlayAndOngoingNotification() {
        // 0x40102030 is alpha 0x40 over red 0x10, green 0x20 and blue 0x30, and it reaches the
        // overlay unchanged.
        MaskService service = start(new Intent(app, MaskService.class).putExtra("maskColor", 0x40102030)).get();

        assertTrue(service.isMaskViewAdded());
        View overlay = windowManager().getViews().get(0);
        assertEquals(0x40102030, overlayColor(overlay));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlay.getLayoutParams();
        // The overlay is a full-width system overlay window.
        assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY, params.type);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.width);

        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The foreground notification is ongoing, and its custom view shows the running text.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        View content = notification.contentView.apply(app, null);
        assertEquals(app.getString(R.string.serviceIsRunning),
                ((TextView) content.findViewById(R.id.status_bar_track_name)).getText().toString());
    }

    @Test
    public void startWithoutColourUsesSavedColour() {
        // The service reads the saved colour under the same file and key that MainActivity writes.
        app.getSharedPreferences("MAIN_SETTINGS", 0).edit().putInt("maskColor", 0x50aabbcc).commit();
        start(new Intent(app, MaskService.class));
        assertEquals(0x50aabbcc, overlayColor(windowManager().getViews().get(0)));
    }

    @Test
    public void notificationTogglePausesAndResumesOverlay() {
        MaskService service = start(new Intent(app, MaskService.class).putExtra("maskColor", 0x40102030)).get();

        app.sendBroadcast(new Intent(MaskService.MASKSERVICE_ACTION_TOGGLEPAUSE));
        // 260 ms lets the fade-out end and the view be removed.
        idleFor(260);
        assertFalse(service.isMaskViewAdded());
        assertTrue(windowManager().getViews().isEmpty());
        ImageButton toggle = shadowOf(service).getLastForegroundNotification().contentView.apply(app, null)
                .findViewById(R.id.status_bar_toggle);
        // While paused, the notification's button shows the start icon.
        assertEquals(R.drawable.notifiation_bar_start, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        app.sendBroadcast(new Intent(MaskService.MASKSERVICE_ACTION_TOGGLEPAUSE));
        // Resuming adds the view back without waiting, in the same colour.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isMaskViewAdded());
        assertEquals(0x40102030, overlayColor(windowManager().getViews().get(0)));

        // Two taps within the fade-out both pause; the view is removed once.
        app.sendBroadcast(new Intent(MaskService.MASKSERVICE_ACTION_TOGGLEPAUSE));
        app.sendBroadcast(new Intent(MaskService.MASKSERVICE_ACTION_TOGGLEPAUSE));
        idleFor(260);
        assertFalse(service.isMaskViewAdded());
        assertTrue(windowManager().getViews().isEmpty());
    }

    @Test
    public void notificationStopStopsService() {
        MaskService service = start(new Intent(app, MaskService.class)).get();
        app.sendBroadcast(new Intent(MaskService.MASKSERVICE_ACTION));
        // Only due work runs: the exit 100 ms later stays queued and is dropped with the test.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void installerOnTopPausesOverlayUntilItLeaves() {
        MaskService service = start(new Intent(app, MaskService.class)).get();

        setTopPackage("com.android.packageinstaller");
        // Within one second a check of the top task sees the installer and shows the pause toast.
        idleFor(1000);
        Toast pauseToast = ShadowToast.getLatestToast();
        assertEquals(R.layout.toast_auto_pause_layout, pauseToast.getView().getSourceLayoutResId());
        // Two seconds later the overlay is off, and no second toast has appeared.
        idleFor(2000);
        assertFalse(service.isMaskViewAdded());
        assertSame(pauseToast, ShadowToast.getLatestToast());

        setTopPackage("com.example.launcher");
        // Once another package is on top, the overlay returns within a second with the restart
        // toast, making two toasts in all.
        idleFor(1000);
        assertTrue(service.isMaskViewAdded());
        assertEquals(R.layout.toast_auto_restart_layout, ShadowToast.getLatestToast().getView().getSourceLayoutResId());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void toggleActivityAnswersCreateShortcut() {
        // ACTION_CREATE_SHORTCUT makes ToggleActivity return the shortcut data instead of toggling
        // the mask.
        Activity activity = Robolectric.buildActivity(ToggleActivity.class,
                new Intent(Intent.ACTION_CREATE_SHORTCUT)).create().get();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        Intent shortcut = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(ToggleActivity.class.getName(), shortcut.getComponent().getClassName());
        assertEquals(app.getString(R.string.title_activity_toggle), result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource icon = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals(app.getResources().getResourceName(R.drawable.icon_mask_v3), icon.resourceName);
        // No service is started for this request, and the activity finishes at once.
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void toggleActivityStartsMaskWithSavedColourThenStopsIt() {
        app.getSharedPreferences("MAIN_SETTINGS", 0).edit().putInt("maskColor", 0x30112233).commit();
        // While the mask is not listed as running, ToggleActivity starts it with the saved colour
        // and finishes.
        Activity activity = Robolectric.buildActivity(ToggleActivity.class, new Intent(Intent.ACTION_MAIN)).create().get();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MaskService.class.getName(), started.getComponent().getClassName());
        assertEquals(0x30112233, started.getIntExtra("maskColor", 0));
        assertTrue(activity.isFinishing());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, MaskService.class);
        // Listing the service as running makes the next ToggleActivity stop it instead of starting
        // it.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        Robolectric.buildActivity(ToggleActivity.class, new Intent(Intent.ACTION_MAIN)).create();
        assertEquals(MaskService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void bootStartsMaskOnlyWhenAutoStartIsOn() {
        // Without the auto-start flag, the boot broadcast starts nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());

        // With auto-start set, the same broadcast starts MaskService.
        BootUpReceiver.setAutoStart(app, true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MaskService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
