/*
 * Runs a foreground service that covers the whole screen with a tinted, non-touchable overlay view
 * and fades it in and out. onCreate builds the view, the window parameters, a broadcast receiver
 * and an ongoing notification whose buttons send toggle and stop broadcasts back to that receiver.
 * onStartCommand picks the color and shows the overlay. The receiver calls toggleMaskView, which
 * takes the pause or restart path; each path changes the mask and then swaps the notification's
 * toggle icon. The viewAdded flag is the state every path checks, and it only changes when the
 * view is actually attached or detached.
 */
package cn.dalnoria.myappscreenmask;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;

import cn.dalnoria.myappscreenmask.manager.AutoPauseManager;

import com.umeng.analytics.MobclickAgent;

public class MaskService extends Service {

	public static final String MASKSERVICE_ACTION = "cn.dalnoria.myappscreenmask.MaskService";
	// Action for toggling the mask view
	public static final String MASKSERVICE_ACTION_TOGGLEPAUSE = "cn.dalnoria.myappscreenmask.MaskService.toggle";
	private WindowManager windowManager;
	private View view;
	private WindowManager.LayoutParams layoutParams;
	private boolean viewAdded = false;
	/**
	 * Static so that getMaskColor can report the current tint without a service instance;
	 * onStartCommand and setViewColor overwrite it.
	 */
	private static int maskColor = 0x69000000;
	/**
	 * Fade length in milliseconds, used both for the transitions and as the delay before the
	 * overlay is detached.
	 */
	private static final int fadeDur = 260;
	private MaskIntentReceiver mReceiver;
	private AutoPauseManager mAutoPauseManager;

	// Notification
	private static final int Notification_ID = 1338;
	Notification mNotification;

	// Binder given to clients
	private ServiceBinder mBinder = new ServiceBinder();

	/**
	 * Class for clients to access.
	 */
	public class ServiceBinder extends Binder {
		/**
		 * Returns the running service so a bound client can call the toggle, pause, restart and
		 * color methods directly.
		 */
		MaskService getService() {
			return MaskService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The receiver is registered here and unregistered in onDestroy, so it is active exactly
		// as long as the service.
		mReceiver = new MaskIntentReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(MASKSERVICE_ACTION_TOGGLEPAUSE);
		filter.addAction(MASKSERVICE_ACTION);
		this.registerReceiver(mReceiver, filter);

		mAutoPauseManager = new AutoPauseManager(this);
		mAutoPauseManager.start();

		view = new View(this);
		view.setBackgroundColor(maskColor);
		view.setClickable(false);
		view.setFocusable(false);
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		// Full-screen system overlay that is neither touchable nor focusable, so touches and key
		// input pass through to the apps beneath it.
		layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
				PixelFormat.TRANSPARENT);

		mNotification = new Notification(R.drawable.notify,
				getString(R.string.notify_start), System.currentTimeMillis());

		RemoteViews views = new RemoteViews(getPackageName(),
				R.layout.status_bar);

		Intent toggleIntent = new Intent(MASKSERVICE_ACTION_TOGGLEPAUSE);
		toggleIntent.putExtra("stop", true);
		// Both notification broadcasts reuse Notification_ID as their request code but stay
		// separate PendingIntents because their actions differ. The toggle intent can be updated
		// and reused, while the stop intent is one-shot because the process exits after it.
		PendingIntent pendingIntentToggle = PendingIntent.getBroadcast(this,
				Notification_ID, toggleIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.status_bar_toggle,
				pendingIntentToggle);

		Intent maskIntent = new Intent(MASKSERVICE_ACTION);
		maskIntent.putExtra("stop", true);
		PendingIntent pendingIntentStop = PendingIntent.getBroadcast(this,
				Notification_ID, maskIntent, PendingIntent.FLAG_ONE_SHOT);
		views.setOnClickPendingIntent(R.id.status_bar_collapse,
				pendingIntentStop);

		views.setTextViewText(R.id.status_bar_track_name,
				getString(R.string.serviceIsRunning));
		views.setTextViewText(R.id.status_bar_artist_name,
				getString(R.string.serviceIsRunningInfo));

		mNotification.contentView = views;
		mNotification.flags = Notification.FLAG_ONGOING_EVENT;
		mNotification.icon = R.drawable.notify;

		Intent i = new Intent(this, MainActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Opens the main activity, reusing an existing instance on top of the stack instead of
		// creating a new one.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i, 0);
		mNotification.contentIntent = pendingIntent;
		mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
		startForeground(Notification_ID, mNotification);
	}

	public void toggleMaskView() {
		if (viewAdded) {
			commondPauseMaskView();
		} else {
			commondRestartMaskView();
		}
	}

	public boolean isMaskViewAdded() {
		return viewAdded;
	}

	public void commondRestartMaskView() {
		if (!viewAdded) {
			addMaskView();
			mNotification.contentView.setImageViewResource(
					R.id.status_bar_toggle,
					R.drawable.notifiation_bar_pause);
			// Calling startForeground again with the same id reposts the edited notification so
			// that the pause icon appears.
			startForeground(Notification_ID, mNotification);
		}
	}

	public void commondPauseMaskView() {
		if (viewAdded) {
			removeMaskView();
			mNotification.contentView.setImageViewResource(
					R.id.status_bar_toggle,
					R.drawable.notifiation_bar_start);
			startForeground(Notification_ID, mNotification);
		}
	}

	public void setViewColor(int color) {
		maskColor = color;
		// Sets a plain color background, which replaces any fade drawable that is still running.
		view.setBackgroundColor(maskColor);
	}

	public static int getMaskColor() {
		return maskColor;
	}

	private void addMaskView() {
		// Fades from transparent to the mask color over fadeDur. If the view is already attached,
		// only its layout is updated, so a repeated call (for example on each onStartCommand)
		// replays the fade without adding a second window.
		TransitionDrawable td = new TransitionDrawable(
				new Drawable[]{
						new ColorDrawable(
								Color.TRANSPARENT),
						new ColorDrawable(maskColor)});
		view.setBackgroundDrawable(td);
		if (viewAdded) {
			windowManager.updateViewLayout(view, layoutParams);
		} else {
			windowManager.addView(view, layoutParams);
			viewAdded = true;
		}
		td.startTransition(fadeDur);
	}

	public void removeMaskView() {
		if (viewAdded) {
			// viewAdded stays true during the fade, so isMaskViewAdded and toggles still treat the
			// mask as shown until the delayed detach runs.
			TransitionDrawable td = new TransitionDrawable(
					new Drawable[]{
							new ColorDrawable(maskColor),
					new ColorDrawable(
									Color.TRANSPARENT)});
			// Detach the view once the fade-out has finished. A second removal within the fade
			// posts another detach, which finds the view already detached.
			view.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (viewAdded) {
						windowManager.removeView(view);
						viewAdded = false;
					}
				}
			}, fadeDur);

			view.setBackgroundDrawable(td);
			td.startTransition(fadeDur);
		}

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// An explicit color extra takes priority; otherwise the value saved in MAIN_SETTINGS is
		// used, with the built-in default as fallback.
		if (intent != null && intent.hasExtra("maskColor")) {
			maskColor = intent.getIntExtra("maskColor", 0x06900000);
		} else {
			maskColor = getSharedPreferences("MAIN_SETTINGS",
					Context.MODE_PRIVATE).getInt(
					"maskColor", 0x69000000);
		}
		addMaskView();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy() {
		// Starts the fade-out and removes the notification before the receiver and the auto-pause
		// manager are released.
		removeMaskView();
		stopForeground(true);
		unregisterReceiver(mReceiver);

		mAutoPauseManager.stop();

		super.onDestroy();
	}

	public static class MaskIntentReceiver extends BroadcastReceiver {

		private MaskService mService;

		public MaskIntentReceiver(MaskService mService) {
			super();
			this.mService = mService;
			if (BuildConfig.DEBUG) {
				Log.e("MaskIntentReceiver", "MaskIntentReceiver");
			}
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (BuildConfig.DEBUG) {
				Log.e("MaskIntentReceiver", "onReceive:" + intent.getAction());
			}
			if (intent != null) {
				// A toggle broadcast flips the mask. Any other action stops the service unless it
				// carries stop=false, because that extra defaults to true.
				if (intent.getAction().equals(
						MASKSERVICE_ACTION_TOGGLEPAUSE)) {
					mService.toggleMaskView();
				} else if (intent.getBooleanExtra("stop", true)) {
					if (mService != null) {
						// Tells the analytics library that the process is about to be killed,
						// stops the service, then exits the process 100 ms later.
						MobclickAgent.onKillProcess(mService);
						mService.stopSelf();
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								System.exit(0);
							}
						}, 100);
					}
				}
			}
		}
	}

}
