/*
 * Drives MainActivity through Robolectric the way a user would: launching it, clicking views found
 * by their text, dragging the seek bars and the arc with synthetic events, and confirming the
 * latest dialog. The assertions read results where the app leaves them. Those places are the saved
 * maskColor in the MAIN_SETTINGS file, the static mask colour on MaskService, started or stopped
 * services and activities, broadcasts, toasts and system settings. The helpers idle the main
 * looper, so posted work has run before each check.
 */
package cn.dalnoria.myappscreenmask;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.dalnoria.myappscreenmask.view.SeekArc;

import com.dalnoria.android.util.MxxOpenAdUtil;
import com.dalnoria.android.util.MxxPreferenceUtil;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's jobs, each through MainActivity as the launcher starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Robolectric resets the application for each test, so preferences and shadow records start
     * empty.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup takes the activity to resumed. The 200 ms of idling then runs the work it posts with
     * short delays.
     */
    private static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return activity;
    }

    private static void click(MainActivity activity, String word) {
        ArrayList<View> found = new ArrayList<View>();
        // findViewsWithText matches views whose text contains the word, ignoring case. The first
        // match in tree order is clicked, and no match at all makes get(0) throw.
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static AlertDialog confirmLatestDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking the positive button runs its listener. The idle lets anything that listener
        // posts run before the test checks.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private int savedColor() {
        // Mode 0 is MODE_PRIVATE. An absent key reads 0, which the tests take to mean nothing has
        // been saved yet.
        return app.getSharedPreferences("MAIN_SETTINGS", 0).getInt("maskColor", 0);
    }

    private static void drag(SeekBar bar, int progress) {
        // The shadow hands back the listener the activity set. The calls below replay a drag in
        // the order a finger gives them: start, move, stop.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        // setProgress moves the bar but reports fromUser false, so the next call passes true, as a
        // user's move does.
        bar.setProgress(progress);
        listener.onProgressChanged(bar, progress, true);
        listener.onStopTrackingTouch(bar);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal and metaState is 0. dispatchTouchEvent reaches
        // SeekArc.onTouchEvent through the view's normal touch path.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** The service that bindService hands to MainActivity, as Android would. */
    private MaskService bindableService() {
        // Registering this instance's binder under the service's component makes the activity's
        // bindService connect to it once the looper runs.
        MaskService service = Robolectric.buildService(MaskService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MaskService.class), service.onBind(null));
        return service;
    }

    private void setWifi(boolean connected) {
        // The arguments are the detailed state, the Wi-Fi type, subtype 0, available, and
        // connected. The connectivity shadow then returns this info for TYPE_WIFI, which
        // isWifiConnect reads.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, connected);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
    }

    @Test
    public void startShowsSavedColourHintAndDescriptionOncePerVersion() {
        // Alpha 64 over RGB 10, 20, 30 should come back as rate 75 and arc 186 through the mask
        // conversions, with each bar at its RGB value.
        app.getSharedPreferences("MAIN_SETTINGS", 0).edit().putInt("maskColor", Color.argb(64, 10, 20, 30)).commit();
        MainActivity activity = launch();

        assertEquals("75", ((TextView) activity.findViewById(R.id.main_rate_text)).getText().toString());
        assertEquals(186, ((SeekArc) activity.findViewById(R.id.seekArc)).getProgress());
        assertEquals(10, ((SeekBar) activity.findViewById(R.id.seekbar_red)).getProgress());
        assertEquals(20, ((SeekBar) activity.findViewById(R.id.seekbar_green)).getProgress());
        assertEquals(30, ((SeekBar) activity.findViewById(R.id.seekbar_blue)).getProgress());
        assertFalse(((ToggleButton) activity.findViewById(R.id.toggleButton1)).isChecked());
        // With the mask off the hint animation is running, and the description dialog is the
        // latest one shown.
        assertTrue(activity.objectAnimator.isRunning());
        assertEquals("使用说明", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // The second launch shows no dialog, so the shown list still holds only the first launch's
        // dialog.
        launch();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void toggleStartsAndBindsMaskWithCurrentColourThenStopsIt() {
        MaskService service = bindableService();
        MainActivity activity = launch();
        ToggleButton toggle = activity.findViewById(R.id.toggleButton1);

        toggle.performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MaskService.class.getName(), started.getComponent().getClassName());
        // No colour is saved, so the start intent carries the default 0x69000000, which is alpha
        // 0x69 over black.
        assertEquals(0x69000000, started.getIntExtra("maskColor", 0));
        // The bind connection arrives only when the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        drag((SeekBar) activity.findViewById(R.id.seekbar_blue), 80);
        // Alpha 0x69 is 105, which opens the arc at 142, and 142 converts back to alpha 104. The
        // running mask therefore takes alpha 104 with the dragged blue of 80.
        assertEquals(Color.argb(104, 0, 0, 80), MaskService.getMaskColor());

        toggle.performClick();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        // The second click both unbinds the one connection and stops the service.
        assertEquals(MaskService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void arcAndBarsChangeColourRateAndRunningMaskAndSaveOnRelease() {
        bindableService();
        MainActivity activity = launch();
        ((ToggleButton) activity.findViewById(R.id.toggleButton1)).performClick();
        SeekArc arc = activity.findViewById(R.id.seekArc);

        // A touch at the right edge and mid-height is 90 degrees clockwise from the top. That is a
        // quarter of the arc's 255 max: 63.75, rounded to 64.
        float right = arc.getWidth() - 1, middle = arc.getHeight() / 2f;
        // A drag before the service connection has arrived.
        touch(arc, MotionEvent.ACTION_DOWN, right, middle);
        touch(arc, MotionEvent.ACTION_MOVE, right, middle);
        shadowOf(Looper.getMainLooper()).idle();
        // After the idle the connection is in place, and this second drag reaches the running
        // mask.
        touch(arc, MotionEvent.ACTION_DOWN, right, middle);
        touch(arc, MotionEvent.ACTION_MOVE, right, middle);
        assertEquals(64, arc.getProgress());
        int alpha = MainActivity.convertMaskAlpha(64);
        assertEquals(Color.argb(alpha, 0, 0, 0), MaskService.getMaskColor());
        assertEquals(String.valueOf(MainActivity.convertMaskRate(64)),
                ((TextView) activity.findViewById(R.id.main_rate_text)).getText().toString());
        // A move changes the mask and the rate text but saves nothing. The colour is written when
        // the touch is released.
        assertEquals(0, savedColor());
        touch(arc, MotionEvent.ACTION_UP, right, middle);
        assertEquals(Color.argb(alpha, 0, 0, 0), savedColor());

        drag((SeekBar) activity.findViewById(R.id.seekbar_red), 200);
        drag((SeekBar) activity.findViewById(R.id.seekbar_green), 50);
        // Each bar changes only its own channel; the alpha from the arc and blue 0 stay as they
        // were.
        assertEquals(Color.argb(alpha, 200, 50, 0), MaskService.getMaskColor());
        assertEquals(Color.argb(alpha, 200, 50, 0), savedColor());
    }

    @Test
    public void presetsKeepStrengthAndShowAndSaveTheirColour() {
        MainActivity activity = launch();
        String[] words = { "绿色", "黑色", "冷色", "暖色" };
        // Each row gives red, green and blue for the preset at the same index in words.
        int[][] colours = { { 0, 28, 3 }, { 0, 0, 0 }, { 0, 0, 10 }, { 10, 3, 0 } };
        for (int i = 0; i < words.length; i++) {
            click(activity, words[i]);
            int[] rgb = colours[i];
            // Every preset keeps alpha 104, which comes from the unchanged arc at 142 with rate
            // 59, and saves its colour at once.
            assertEquals(Color.argb(104, rgb[0], rgb[1], rgb[2]), savedColor());
            assertEquals(rgb[2], ((SeekBar) activity.findViewById(R.id.seekbar_blue)).getProgress());
            assertEquals(142, ((SeekArc) activity.findViewById(R.id.seekArc)).getProgress());
            assertEquals("59", ((TextView) activity.findViewById(R.id.main_rate_text)).getText().toString());
        }
    }

    @Test
    public void bottomMenuOpensStopsHintClosesOnBackAndItsControlsWork() {
        MainActivity activity = launch();
        View menu = activity.findViewById(R.id.mdMenu);
        assertEquals(View.GONE, menu.getVisibility());

        click(activity, "更多");
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Opening the menu stops the hint animation.
        assertFalse(activity.objectAnimator.isRunning());

        drag((SeekBar) activity.findViewById(R.id.seekbar_system_brightness), 120);
        // The brightness bar writes its progress straight into the system setting.
        assertEquals(120, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        ((ToggleButton) activity.findViewById(R.id.toggle_auto_brightness)).performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        ((ToggleButton) activity.findViewById(R.id.toggle_auto_start)).performClick();
        assertTrue(BootUpReceiver.isAutoStart(app));
        ((ToggleButton) activity.findViewById(R.id.toggle_keypad_light)).performClick();
        // On this device the keypad light toggle answers only with a toast.
        assertEquals("貌似背光设置还不支持您的设备", ShadowToast.getTextOfLatestToast());

        // Back with the menu open closes the menu and keeps the activity running.
        activity.onBackPressed();
        assertEquals(View.GONE, menu.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shortcutConfirmSendsInstallShortcutForToggleActivity() {
        click(launch(), "快捷方式");
        confirmLatestDialog();
        // The shortcut is requested by broadcast. Its extra intent opens ToggleActivity, and its
        // name is that activity's title.
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", broadcast.getAction());
        Intent shortcut = broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(ToggleActivity.class.getName(), shortcut.getComponent().getClassName());
        assertEquals(app.getString(R.string.title_activity_toggle), broadcast.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
    }

    @Test
    public void changelogShowsChangelogXmlAsHtml() {
        click(launch(), "更新日志");
        WebView webView = (WebView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // The dialog's view is a WebView. Its last loadDataWithBaseURL call holds the HTML built
        // from the changelog.
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h3>1.0</h3><ul><li>"));
        assertTrue(html, html.contains("<li>通知栏暂停、恢复和退出</li>"));
    }

    @Test
    public void supportOpensRecommendationWallAndRestartsLaunchCount() {
        // With the launch counter at 3 before launch, the support click leaves it at 1.
        MxxPreferenceUtil.setPrefInt(app, "KEY_TIMES", 3);
        click(launch(), "支持");
        assertEquals(1, MxxPreferenceUtil.getPrefInt(app, "KEY_TIMES", 0));
        // The confirm dialog can't be cancelled by an outside touch, and confirming it shows a
        // toast.
        assertFalse(shadowOf(confirmLatestDialog()).isCancelableOnTouchOutside());
        assertEquals("精品推荐暂不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackOpensMailToDeveloperOrToastsWithoutMailApp() {
        MainActivity activity = launch();
        click(activity, "反馈");
        confirmLatestDialog();
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] { "feedback@mail.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(app.getString(R.string.app_name) + "v1.0版反馈", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // checkActivities(true) makes startActivity throw when no activity resolves the intent.
        // The second feedback attempt therefore finds no mail app and shows a toast instead.
        shadowOf(app).checkActivities(true);
        click(activity, "反馈");
        confirmLatestDialog();
        assertEquals("您的设备未安装Email应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void descriptionItemsOpenTheirNotesAndMiuiIsToasted() {
        // Setting this ROM version property makes the ROM check true, so the launch shows a toast
        // about it.
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V12");
        MainActivity activity = launch();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("检测到您的设备ROM为MIUI"));
        ListView list = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // The description list holds five items below its message header.
        assertEquals(5, list.getCount() - list.getHeaderViewsCount());

        // performItemClick positions count the header, so item n is clicked at n plus the header
        // count.
        list.performItemClick(null, 1 + list.getHeaderViewsCount(), 0);
        assertEquals("护目镜无法覆盖底部虚拟按键导航栏", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        list.performItemClick(null, 2 + list.getHeaderViewsCount(), 0);
        AlertDialog miui = ShadowAlertDialog.getLatestAlertDialog();
        // Item 2 opens a custom-view dialog built from this layout. Confirming it opens the
        // details screen of the app's own package.
        assertEquals(R.layout.alert_miui_layout, shadowOf(miui).getView().getSourceLayoutResId());
        confirmLatestDialog();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + app.getPackageName(), details.getDataString());
        list.performItemClick(null, 4 + list.getHeaderViewsCount(), 0);
        // Item 4 opens a dialog whose content is a WebView.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView() instanceof WebView);
    }

    @Test
    public void shareOpensChooserWithShareText() {
        click(launch(), "分享");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.share_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The shared text travels inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.str_share_text), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backOnFifthLaunchOnWifiShowsSpotAdThenHidesItThenLeaves() {
        // With the counter at 4 and Wi-Fi up, the first back press is taken by the ad.
        MxxPreferenceUtil.setPrefInt(app, "KEY_TIMES", 4);
        setWifi(true);
        MainActivity activity = launch();

        activity.onBackPressed();
        // The counter reads 6 after the launch and the first back press.
        assertEquals(6, MxxPreferenceUtil.getPrefInt(app, "KEY_TIMES", 0));
        assertFalse(activity.isFinishing());
        // The second back press only hides the ad; only the third one leaves.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapOnRootLayoutClosesScreen() {
        MainActivity activity = launch();
        activity.findViewById(R.id.mdContent).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void maskConversionsMapAlphaProgressAndRate() {
        // Worked pairs: alpha 105 (0x69) opens the arc at 142, and arc 142 maps to alpha 104 and
        // rate 59, so a saved alpha need not survive a round trip. At the ends, arc 0 gives alpha
        // 235 and rate 7, and arc 255 gives alpha 0 and rate 100.
        assertEquals(142, MainActivity.convertMaskProgress(0x69));
        assertEquals(255, MainActivity.convertMaskProgress(0));
        assertEquals(0, MainActivity.convertMaskProgress(235));
        assertEquals(104, MainActivity.convertMaskAlpha(142));
        assertEquals(235, MainActivity.convertMaskAlpha(0));
        assertEquals(0, MainActivity.convertMaskAlpha(255));
        assertEquals(59, MainActivity.convertMaskRate(142));
        assertEquals(7, MainActivity.convertMaskRate(0));
        assertEquals(100, MainActivity.convertMaskRate(255));
    }

    @Test
    public void adIsDueOnEveryFifthLaunchOnlyOnWifi() {
        // At 5 with Wi-Fi off, the ad is not due and the check leaves the counter at 5.
        MxxPreferenceUtil.setPrefInt(app, "KEY_TIMES", 5);
        setWifi(false);
        assertFalse(MxxOpenAdUtil.shouldShowAd(app));
        assertEquals(5, MxxPreferenceUtil.getPrefInt(app, "KEY_TIMES", 0));

        setWifi(true);
        // With Wi-Fi on the ad is due, and the check itself raises the counter to 6. After that
        // the ad is no longer due.
        assertTrue(MxxOpenAdUtil.shouldShowAd(app));
        assertEquals(6, MxxPreferenceUtil.getPrefInt(app, "KEY_TIMES", 0));
        assertFalse(MxxOpenAdUtil.shouldShowAd(app));

        // After the user has seen an ad, four counted activity starts make it due again.
        MxxOpenAdUtil.onUserShowAd(app);
        for (int launch = 0; launch < 4; launch++) {
            MxxOpenAdUtil.onCreateActivity(app);
        }
        assertTrue(MxxOpenAdUtil.shouldShowAd(app));
    }

    @Test
    public void seekArcTakesProgressFromTouchAngleWithinItsMax() {
        SeekArc arc = launch().findViewById(R.id.seekArc);
        final boolean[] fromUser = new boolean[1];
        arc.setOnSeekArcChangeListener(new cn.dalnoria.myappscreenmask.view.SeekArcListener() {
            // Only fromUser is kept, to tell drags apart from setProgress.
            public void onProgressChanged(SeekArc seekArc, int progress, boolean user) {
                fromUser[0] = user;
            }

            public void onStartTrackingTouch(SeekArc seekArc) {
            }

            public void onStopTrackingTouch(SeekArc seekArc) {
            }
        });
        float w = arc.getWidth(), h = arc.getHeight();
        // The bottom centre is 180 degrees: 127.5 of max 255, rounded to 128.
        touch(arc, MotionEvent.ACTION_MOVE, w / 2, h);
        assertEquals(128, arc.getProgress());
        assertTrue(fromUser[0]);
        // The left middle gives atan2 of -90, shifted to 270, which is 191.25 and rounds to 191.
        touch(arc, MotionEvent.ACTION_MOVE, 0, h / 2);
        assertEquals(191, arc.getProgress());
        // Just left of the top centre, the angle is a hair under 360 and rounds to the full 255.
        // Exactly at the top it would be 0.
        touch(arc, MotionEvent.ACTION_MOVE, w / 2 - 0.01f, 0);
        assertEquals(255, arc.getProgress());

        // setProgress clamps 300 to 255 and -5 to 0, and reports fromUser false.
        arc.setProgress(300);
        assertEquals(255, arc.getProgress());
        assertFalse(fromUser[0]);
        arc.setProgress(-5);
        assertEquals(0, arc.getProgress());
    }
}
