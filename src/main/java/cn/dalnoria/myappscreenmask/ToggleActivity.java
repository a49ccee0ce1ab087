package cn.dalnoria.myappscreenmask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;

import com.umeng.analytics.MobclickAgent;

/**
 * ToggleActivity
 * 
 * 类说明：
 * 快捷方式Activity，设置点击快捷方式时要调起的Activity
 * 
 */
public class ToggleActivity extends Activity {
	private static final String EXTRA_KEY = "cn.dalnoria.myappscreenmask.ToggleActivity";
	public static final String TAG = "ToggleActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Find out what the original intent was
		final Intent intent = getIntent();
		final String action = intent.getAction();
		// Launchers send ACTION_CREATE_SHORTCUT when the user adds a shortcut; any other action,
		// including the shortcut's own ACTION_MAIN, toggles the service.
		if (Intent.ACTION_CREATE_SHORTCUT.equals(action)) {
			// we got a create shortcut, so set one up
			setupShortcut();
			// Both branches finish at once, so this activity never shows a screen of its own.
			finish();
		} else {
			// Toggle MaskService
			toggleService();
			finish();
		}

	}

	/**
	 * 切换 MaskService 的开关状态
	 */
	private void toggleService() {
		//如果MaskService正在运行，则点击快捷方式后会暂停
		//如果MaskService没有运行，则点击快捷方式后会运行
		if (MainActivity.isServiceRunning(this, MainActivity.serviceName)) {
			final Intent intent = new Intent(this, MaskService.class);
			stopService(intent);
		} else {
			//默认值
			int colorWithAlpha = 0x69000000;
			//从SharedPreferences中获取上次设置的颜色覆盖层的颜色
			SharedPreferences sharedPreferences = getSharedPreferences(
					"MAIN_SETTINGS", Context.MODE_PRIVATE);
			colorWithAlpha = sharedPreferences.getInt(
					"maskColor", 
					colorWithAlpha);
			final Intent intent=new Intent(this, MaskService.class);
			intent.putExtra("maskColor",
					 colorWithAlpha);
			startService(intent);

            MobclickAgent.onEvent(ToggleActivity.this, "StartService");

		}
	}

	private void setupShortcut() {
		// Create the shortcut intent
		final Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
		// The shortcut points back at this same activity, so tapping it reaches the toggle branch
		// of onCreate.
		shortcutIntent.setClassName(this, this.getClass().getName());
		shortcutIntent.putExtra(EXTRA_KEY,
				"ApiDemos Provided This Shortcut");

		// Then, set up the container intent (the response to the caller)
		final Intent intent = new Intent();
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				getString(R.string.title_activity_toggle));
		final Parcelable iconResource = Intent.ShortcutIconResource
				.fromContext(this, R.drawable.icon_mask_v3);
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);

		// Now, return the result to the launcher
		setResult(RESULT_OK, intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
