/*
 * Drives a screen-tint overlay that lives in a separate service. Sliders for red, green and blue
 * and an arc for opacity build one ARGB color, which is pushed live to the bound service and saved
 * to shared preferences when a drag ends. A toggle either starts and binds the service or unbinds
 * and stops it, and onCreate picks the initial toggle state and color by asking the system whether
 * that service is already running. The slider listeners, preset buttons and lifecycle methods all
 * share maskColor, the binding flag and the mService reference. The other handlers open help,
 * feedback, share and ad dialogs, a bottom drawer with brightness, keypad light and boot-start
 * switches, and a launcher shortcut.
 */
package cn.dalnoria.myappscreenmask;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.dalnoria.myappscreenmask.view.SeekArc;
import cn.dalnoria.myappscreenmask.view.SeekArcListener;

import com.inscription.ChangeLogDialog;
import com.dalnoria.android.util.MxxAndroidUtil;
import com.dalnoria.android.util.MxxBrightnessUtil;
import com.dalnoria.android.util.ListDialogListener;
import com.dalnoria.android.util.MxxDialogUtil;
import com.dalnoria.android.util.MxxMiuiUtil;
import com.dalnoria.android.util.MxxOpenAdUtil;
import com.dalnoria.android.util.MxxYoumiAdUtil;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;

import net.simonvt.menudrawer.BottomDrawer;
import net.simonvt.menudrawer.MenuDrawer;
import net.youmi.android.AdManager;
import net.youmi.android.diy.DiyManager;

public class MainActivity extends Activity
{

	public final static String TAG = "MainActivity";
	/**
	 * Compared against each running service's class name in isServiceRunning, so it must equal the
	 * fully qualified name of MaskService.
	 */
	public final static String serviceName = "cn.dalnoria.myappscreenmask.MaskService";
	
	public static final String BaiduMobAd_CHANNEL_0 = "AppChina";
	public static final String BaiduMobAd_CHANNEL_1 = "Tencent";
	public static final String BaiduMobAd_CHANNEL_2 = "Qihoo360";
	
	
	/**
	 * Built in onCreate from the app version name, so each new version name gives a fresh key and
	 * the first-start help appears once per version; it stays null until onCreate runs.
	 */
	public static String KEY_FIRST_START; 
	
	/**
	 * Upper bound of the mask alpha: arc progress 0 maps to alpha 235 of 255, so the overlay is
	 * never fully opaque.
	 */
	static final float max_alpha = 235;

	
	/**
	 * Set only in onServiceConnected; it can still be null while binding is already true, so every
	 * use checks both.
	 */
	private MaskService mService;
	/**
	 * True from the moment bindService is requested until UnBindService or onServiceDisconnected
	 * clears it.
	 */
	private boolean binding = false;
	private int maskColor = 0x69000000;//默认半透明黑色
	SharedPreferences mSettings;
	/**
	 * One editor is reused for every write, and each write is followed by a synchronous commit.
	 */
	SharedPreferences.Editor mEditor;
	
	private ToggleButton mTBtn;
	private TextView mRateText;
	private SeekBar mSBarRed, mSBarGreen, mSBarBlue, mSBarSystem;
	private SeekArc mSBarAlpha;
	ObjectAnimator objectAnimator;
	
	private BottomDrawer drawer;
	/**
	 * RGB presets, each exactly three channel values in 0..255, applied by changeRecommendColor
	 * while the current opacity is kept.
	 */
	private static final int[] RECOMMEND_GREEN = new int[]{ 0, 28, 3 };
	private static final int[] RECOMMEND_BLACK = new int[]{ 0, 0, 0 };
	private static final int[] RECOMMEND_LENGSE = new int[]{ 0, 0, 10 };
	private static final int[] RECOMMEND_NUANSE = new int[]{ 10, 3, 0 };
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);


		AdManager.getInstance(this).init("YOUR_APP_ID", "YOUR_APP_SECRET", false);
		drawer = (BottomDrawer) findViewById(R.id.drawer);
		

		KEY_FIRST_START = "FIRST_START_"+MxxAndroidUtil.getAppVersionName(this);
		
		mSettings = getSharedPreferences("MAIN_SETTINGS", Context.MODE_PRIVATE);
		mEditor = mSettings.edit();
		// Falls back to the field's default when no color has been saved yet.
		maskColor = mSettings.getInt("maskColor", maskColor);


		// 初始化控件
		mTBtn = (ToggleButton) findViewById(R.id.toggleButton1);
		mRateText = (TextView) findViewById(R.id.main_rate_text);
		Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		mRateText.setTypeface(fontFace);
		
		mSBarRed = (SeekBar) this.findViewById(R.id.seekbar_red);
		mSBarGreen = (SeekBar) this.findViewById(R.id.seekbar_green);
		mSBarBlue = (SeekBar) this.findViewById(R.id.seekbar_blue);
		mSBarAlpha = (SeekArc) this.findViewById(R.id.seekArc);

		// 设置服务标志位
		if (isServiceRunning(this, serviceName))
		{
			BindService();
			mTBtn.setChecked(true);
			// While the service runs, its current color wins over the saved one, so the controls
			// show what is on screen.
			maskColor = MaskService.getMaskColor();
		}
		else
		{
			mTBtn.setChecked(false);
		}
		
		// Progress values are set before any listener is attached, so filling the controls neither
		// rebuilds maskColor nor saves it.
		mSBarRed.setProgress(Color.red(maskColor));
		mSBarGreen.setProgress(Color.green(maskColor));
		mSBarBlue.setProgress(Color.blue(maskColor));
		// Alpha maps inversely to arc progress; the default alpha 0x69 (105) gives 105 / 235 * 255
		// = 113.9, truncated to 113, so progress is 142.
		mSBarAlpha.setProgress(convertMaskProgress(Color.alpha(maskColor)));
		// The label comes from the arc progress, as in the listeners; progress 142 gives alpha 104
		// and the text 59.
		int rate = convertMaskRate(mSBarAlpha.getProgress());
		mRateText.setText(rate + "");

		// 为拖动条添加监听器
		mSBarRed.setOnSeekBarChangeListener(mListener);
		mSBarGreen.setOnSeekBarChangeListener(mListener);
		mSBarBlue.setOnSeekBarChangeListener(mListener);
		mSBarAlpha.setOnSeekArcChangeListener(new SeekArcListener()
		{
			public void onStopTrackingTouch(SeekArc seekArc)
			{
				// Saving only when the finger lifts avoids a preferences commit for every step of
				// a drag.
				saveMaskColor();
			}
			
			public void onStartTrackingTouch(SeekArc seekArc)
			{
			
			}
			
			public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser)
			{
				if (fromUser)
				{
					// The color is rebuilt from all four controls, so moving the arc keeps the
					// current red, green and blue.
					maskColor = Color.argb(convertMaskAlpha(mSBarAlpha.getProgress()), 
							mSBarRed.getProgress(),	mSBarGreen.getProgress(), mSBarBlue.getProgress());
					
					// binding is true as soon as bindService has been requested, which can be
					// before onServiceConnected has assigned mService, so both are checked.
					if (binding && mService != null)
						mService.setViewColor(maskColor);
					
					// 修改提示文字
					int rate = convertMaskRate(mSBarAlpha.getProgress());
					mRateText.setText(rate + "");
				}
			}
		});

		mTBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					// The started service keeps running after the activity unbinds or is
					// destroyed, which plain binding would not do.
					StartAndBindService();
				}
				else
				{
					// Both calls are needed, because a service that was started and bound is only
					// destroyed once it is stopped and has no bound clients.
					UnBindService();
					StopService();
				}
			}
		});
		
		// Runs on the main thread 200 ms after posting, after onCreate has returned; until then
		// mSBarSystem and the drawer switches have no listeners.
		mTBtn.postDelayed(new Runnable()
		{
			public void run()
			{
				checkFirstStart();
				initMoreSettings();
				UmengUpdateAgent.update(MainActivity.this);
			}
		}, 200);

		
		final View tipView = findViewById(R.id.tip_view);
		// Four evenly spaced keyframes over 3000 ms: fade in for one second, fade out for one,
		// stay hidden for one, then repeat forever.
		objectAnimator = ObjectAnimator.ofFloat(tipView, "alpha", 0.0f, 1.0f, 0.0f, 0.0f);
		objectAnimator.setDuration(3000);
		objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		objectAnimator.start();
		
		drawer.setOnDrawerStateChangeListener(new MenuDrawer.OnDrawerStateChangeListener()
		{
			public void onDrawerStateChange(int oldState, int newState)
			{
				if (newState == MenuDrawer.STATE_OPEN)
				{
					// Stops the hint loop the first time the drawer opens; nothing here restarts
					// it if the drawer closes again.
					objectAnimator.end();
				}
			}
		});
		
		
		MxxYoumiAdUtil.spotAdInit(this);
		
	}
	
	
	private void initMoreSettings()
	{
		
		mSBarSystem = (SeekBar)findViewById(R.id.seekbar_system_brightness);
		// 255 matches the 0..255 range of the system brightness setting.
		mSBarSystem.setMax(255);
		mSBarSystem.setProgress(MxxBrightnessUtil.getScreenBrightness(this));
		mSBarSystem.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			// There is no fromUser check, so every progress change, including ones not made by
			// touch, is written to the system brightness.
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				MxxBrightnessUtil.setScreenBrightness(MainActivity.this, progress);
			}
		});
		
		
		ToggleButton toggleButton = (ToggleButton)findViewById(R.id.toggle_auto_brightness);
		toggleButton.setChecked(MxxBrightnessUtil.getScreenBrightnessModeIsAuto(this));
		toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
				MxxBrightnessUtil.setScreenBrightnessMode(MainActivity.this, checked);
			}
		});
		
		ToggleButton startToggleButton = (ToggleButton)findViewById(R.id.toggle_auto_start);
		startToggleButton.setChecked(BootUpReceiver.isAutoStart(this));
		startToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
				BootUpReceiver.setAutoStart(MainActivity.this, checked);
			}
		});
		
		
		ToggleButton keypadToggleButton = (ToggleButton)findViewById(R.id.toggle_keypad_light);
		keypadToggleButton.setChecked(MxxBrightnessUtil.getKeypadBacklightState());
		keypadToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
				// The helper reports failure by returning false; the toggle then keeps its new
				// checked state and only a toast explains the failure.
				if (!MxxBrightnessUtil.setKeypadBacklight(checked))
				{
					Toast.makeText(MainActivity.this, "貌似背光设置还不支持您的设备", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
	}
	
	
	private void StartAndBindService()
	{
		Intent intent = new Intent(MainActivity.this, MaskService.class);
		// Hands the current color to the service in the start intent, under the same key used in
		// preferences.
		intent.putExtra("maskColor", maskColor);
		startService(intent);

		BindService();
	}

	private void BindService()
	{
		// Guarding on the flag keeps repeated calls from registering the same connection twice.
		if (!binding)
		{
			Intent intent = new Intent(MainActivity.this, MaskService.class);
			bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
			binding = true;
		}
	}

	private void UnBindService()
	{
		// unbindService is only called for a connection this activity registered, which the flag
		// tracks.
		if (binding)
		{
			unbindService(mServiceConnection);
			binding = false;
		}
	}

	private void StopService()
	{
		Intent intent = new Intent(MainActivity.this, MaskService.class);
		stopService(intent);
	}

	
	private void checkFirstStart()
	{
		// Defaults to true, so a missing key counts as a first start; the flag is stored only
		// after the dialog has been requested.
		boolean firstStart = mSettings.getBoolean(KEY_FIRST_START, true);
		if (firstStart)
		{
			// Passes null as the view, since onclick_description never reads its argument.
			onclick_description(null);
			mEditor.putBoolean(KEY_FIRST_START, false);
			mEditor.commit();
		}
	}
	
	private void showChangeLogDialog()
	{
		ChangeLogDialog dialog = new ChangeLogDialog(MainActivity.this);
		// The change log HTML is rendered in a themed WebView, which is shown inside a custom
		// confirm dialog instead of the ChangeLogDialog itself.
		WebView webView = new WebView(MainActivity.this);
		webView.setBackgroundColor(getResources().getColor(R.color.mxx_item_theme_color_black));
		String data = dialog.getHTML();
		String mimeType = "text/html";
		String encoding = "utf-8";
		webView.loadDataWithBaseURL(null, data, mimeType, encoding, null);
		MxxDialogUtil.createConfirmCustomViewDialog(
				MainActivity.this,
				"更新日志", 
				"关闭", 
				null, 
				webView, 
				true, 
				true, 
				null).show();
	}
	
	@Override
	public void onDestroy()
	{
		// Releases the connection so the activity does not leak it; a service started by the
		// toggle keeps running after this.
		if (binding)
		{
			UnBindService();
		}
		if (objectAnimator != null){
			// The animator repeats forever, so it is cancelled here to stop it updating a view of
			// a destroyed activity.
			objectAnimator.cancel();
		}
		
		MxxYoumiAdUtil.spotAdOnDestory(this);
		super.onDestroy();
	}

	private ServiceConnection mServiceConnection = new ServiceConnection()
	{

		public void onServiceConnected(ComponentName className, IBinder service)
		{
			// The binder is cast to MaskService.ServiceBinder, so this connection only works with
			// that service's local binder.
			mService = ((MaskService.ServiceBinder) service).getService();
		}

		public void onServiceDisconnected(ComponentName className)
		{
			// Clearing the flag stops the color guards from pushing to the service and lets
			// BindService bind again; mService itself is left as it is.
			binding = false;
		}
	};

	

	public static boolean isServiceRunning(Context context, String className)
	{
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service; the loop stops at the first class-name
		// match and returns false if none matches.
		for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE))
		{
			if (className.equals(service.service.getClassName()))
			{
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	
	
	public static int convertMaskProgress(int param){
		// For alpha in 0..235 this gives 0..255 before inversion, so alpha 235 gives progress 0
		// and alpha 0 gives progress 255.
		int progress = (int) (param / max_alpha * 255);
		return 255 - progress;
	}
	
	public static int convertMaskAlpha(int progress){
		// Inverse of convertMaskProgress, with truncation: progress 142 gives 113 / 255 * 235 =
		// 104.1, so 104, one less than the 105 it came from.
		return (int)((255 - progress) / 255.0f * max_alpha);
	}
	
	public static int convertMaskRate(int progress){
		// Percentage of the 0..255 alpha range left uncovered: alpha 104 gives 100 - 40.8 = 59.2,
		// shown as 59; progress 0 (alpha 235) gives 7 and progress 255 gives 100.
		return (int)(100 - (convertMaskAlpha(progress) / 2.55f));
	}
	
	private void saveMaskColor()
	{
		// Writes the whole ARGB int, so opacity and color are restored together on the next
		// onCreate.
		mEditor.putInt("maskColor", maskColor);
		mEditor.commit();
	}
	
	/**
	 * One listener is shared by the red, green and blue bars; which bar moved doesn't matter
	 * because the color is rebuilt from all of them.
	 */
	private SeekBar.OnSeekBarChangeListener mListener = new SeekBar.OnSeekBarChangeListener()
	{

		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
		{
			// Programmatic setProgress calls, such as those in changeRecommendColor, arrive with
			// fromUser false and are ignored here.
			if (fromUser)
			{
				maskColor = Color.argb(convertMaskAlpha(mSBarAlpha.getProgress()), 
						mSBarRed.getProgress(),	mSBarGreen.getProgress(), mSBarBlue.getProgress());
				
				if (binding && mService != null)
					mService.setViewColor(maskColor);
				
				// 修改提示文字
				int rate = convertMaskRate(mSBarAlpha.getProgress());
				mRateText.setText(rate + "");
			}
		}

		public void onStartTrackingTouch(SeekBar seekBar)
		{

		}

		public void onStopTrackingTouch(SeekBar seekBar)
		{
			saveMaskColor();
		}
	};

	
	
	/************************
	 *  OnClick Function
	 ************************/
	
	
	public void onclick_root_layout(View v)
	{
		// Tapping the root layout closes the activity.
		finish();
	}
	
	public void onclick_shortcuts(View v)
	{
		// Only the right button does anything; the other callbacks are empty.
		MxxDialogUtil.createConfirmDialog(this, "快捷开关", "创建“护目开关”桌面快捷方式可以一键开启/关闭护目镜，更方便使用。", "创建", "取消", true, true, new ListDialogListener() {
			
			public void onRightBtnClick()
			{
				addSelfShortcut();
			}
			
			public void onLeftBtnClick() {
				
			}

			public void onCancel() {
				
			}

			public void onListItemLongClick(int location,
					String selectItem) {
				
			}

			public void onListItemClick(int location,
					String selectItem) {
				
			}
		}).show();
	}
	
	/**
	 * Add shortcut
	 */
	private void addSelfShortcut()
	{
		// Uses the legacy launcher broadcast; the toast below is shown without any confirmation
		// that a launcher accepted it.
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

		String title = getString(R.string.title_activity_toggle);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
		
		shortcut.putExtra("duplicate", true);  //允许重复创建
		
		// Held as a string, so it must match the toggle activity's fully qualified class name; the
		// shortcut launches it with ACTION_MAIN.
		String activity_class_name = "cn.dalnoria.myappscreenmask.ToggleActivity";
		
		ComponentName comp = new ComponentName(this.getPackageName(), activity_class_name);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_MAIN).setComponent(comp));
		Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(this, R.drawable.icon_mask_v3);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);

		sendBroadcast(shortcut);
		
		Toast.makeText(this, "已创建“护目开关”快捷方式", Toast.LENGTH_SHORT).show();
	}
	
	
	// 查看更新日志
	public void onclick_changelog(View v){
		showChangeLogDialog();
	}
	
	// 精品推荐
	public void onclick_showad(View v)
	{	
		// The ad helper is notified before the dialog appears, whichever button the user then
		// picks.
		MxxOpenAdUtil.onUserShowAd(this);
		String message = getResources().getString(R.string.str_show_ad_decription);
		MxxDialogUtil.createConfirmDialog(this, "支持开发者", message, "精品推荐", "谢谢", false, true,new ListDialogListener() {
				public void onRightBtnClick()
				{
					DiyManager.showRecommendWall(MainActivity.this);
				}
				
				public void onLeftBtnClick() {
					
				}

				public void onCancel() {
					
				}

				public void onListItemLongClick(int location,
						String selectItem) {
					
				}

				public void onListItemClick(int location,
						String selectItem) {
					
				}
			}).show();
	}
		
	
	// 更多
	public void onclick_more(View v)
	{
		// Toggles the same drawer as the field; onBackPressed closes it first when it is open.
		BottomDrawer drawer = (BottomDrawer) findViewById(R.id.drawer);
		drawer.toggleMenu();
	}
	
	
	// Email反馈
	public void onclick_sendEmail(View v)
	{

		String message="我们真挚的感谢您的每一次反馈，在大家的支持下护目镜将做的更好！\n\n"+
					"点击下面的按钮如果无法自动调用Email应用，请尝试点击 feedback@mail.example链接文字调用Email应用，请注明“护目镜意见反馈”，谢谢。";
		MxxDialogUtil.createConfirmDialog(this, "意见反馈", message, "向开发者邮件反馈", null, true, true, new ListDialogListener() {
			public void onRightBtnClick() {
				MxxAndroidUtil.sendDevEmail(MainActivity.this);
			}
			
			public void onLeftBtnClick() {
				
			}

			public void onCancel() {
				
			}

			public void onListItemLongClick(int location,
					String selectItem) {
				
			}

			public void onListItemClick(int location,
					String selectItem) {
				
			}
			
		}).show();
	}
	
	// Description
	public void onclick_description(View v)
	{
		
		// The order here defines the positions handled in onListItemClick, so reordering items
		// means renumbering the branches below.
		ArrayList<String> items = new ArrayList<String>();
		items.add("护目镜开启状态无法安装软件");
		items.add("护目镜无法覆盖底部虚拟按键导航栏");
		items.add("MIUI用户注意事项");
		items.add("OPPO用户注意事项");
		items.add("查看更新日志");
		
		String message = getResources().getString(R.string.welcome);
		MxxDialogUtil.createListViewDialog(this, "使用说明", message, items, "关闭", 
				new ListDialogListener() {
					public void onRightBtnClick()
					{
						
					}
					public void onLeftBtnClick() {
						
					}

					public void onCancel() {
						
					}

					public void onListItemLongClick(int location,
							String selectItem) {
						
					}

					public void onListItemClick(int location,
							String selectItem) {
						if(location == 0){
							String message = "请在需要安装软件时在通知栏操作先暂停护目镜，点击完“安装”按钮之后再开启即可。";
							MxxDialogUtil.createConfirmDialog(MainActivity.this, selectItem, message, "好的", null, true, true, null).show();
						}else if(location == 1){
							String message = "安卓的窗口机制中底部虚拟按键导航栏为系统最高层级，目前护目镜没有办法实现覆盖。";
							MxxDialogUtil.createConfirmDialog(MainActivity.this, selectItem, message, "好的", null, true, true, null).show();
						}else if(location == 2){
							showMiuiAlert();
						}else if(location == 3){
							showOppoAlert();
						}else if(location == 4){
							showChangeLogDialog();
						}
					}
				}).show();
		// Runs right after the dialog is shown, so when the helper detects that system the long
		// toast appears together with the dialog.
		checkIsMiui();
	}

	
	private void checkIsMiui(){
		if (MxxMiuiUtil.isMIUI())
		{
			Toast.makeText(this, "检测到您的设备ROM为MIUI，为保证护目镜的正常生效，请查看“MIUI用户注意事项”并在应用设置中开启“显示悬浮窗”。", Toast.LENGTH_LONG).show();
		}
	}
	
	private void showMiuiAlert(){
		MxxDialogUtil.createConfirmCustomViewDialog(
				MainActivity.this, 
				"MIUI用户注意事项", 
				"马上开启“显示悬浮窗”", 
				null,
				R.layout.alert_miui_layout, 
				true, 
				true, 
				new ListDialogListener()
				{
					public void onRightBtnClick() {
						MxxMiuiUtil.showInstalledAppDetails(MainActivity.this, MainActivity.this.getPackageName());
						
					}
					
					public void onLeftBtnClick() {
						
					}

					public void onCancel() {
						
					}

					public void onListItemLongClick(int location,
							String selectItem) {
						
					}

					public void onListItemClick(int location,
							String selectItem) {
						
					}
					
				}
				).show();
	}
	
	
	private void showOppoAlert(){
		String message = "根据大家的反馈，部分OPPO机型可能会存在横屏情况下护目镜无法完全覆盖屏幕的bug，如果遇到此种情况，请尝试在通知栏中点击“暂停”再点击“开始”按钮来重启一下护目镜，如果还是有问题，请使用“意见反馈”功能向我反馈，谢谢。";
		MxxDialogUtil.createConfirmDialog(this, "OPPO用户注意事项", message, "好的", null, true, true, new ListDialogListener() {
			
			public void onRightBtnClick() {
				
			}
			
			public void onLeftBtnClick() {
				
			}
			
			public void onCancel() {
				
			}
			
			public void onListItemLongClick(int location,
					String selectItem) {
				
			}
			
			public void onListItemClick(int location,
					String selectItem) {
				
			}
		}).show();
	}
	
	// 分享
	public void onclick_share(View v)
	{
		// Plain-text share through a chooser, so the user picks the target app each time.
		Intent i = new Intent(Intent.ACTION_SEND);
		i.putExtra(Intent.EXTRA_TEXT, getString(R.string.str_share_text));
		i.setType("text/plain");
		startActivity(Intent.createChooser(i, getString(R.string.share_title)));
	}

	
	/**********
	 * 广告相关
	 **********/
	
    @Override
    public void onResume(){
    	super.onResume();
		// The analytics resume call here is paired with the pause call in onPause.
		MxxOpenAdUtil.onCreateActivity(this);
		MobclickAgent.onResume(this);  //umeng
    }
    
    @Override
    public void onPause(){
    	super.onPause();
    	MobclickAgent.onPause(this);  //umeng
    }
	
	
	@Override
	public void onBackPressed()
	{
		// Back first closes an open drawer, then may show an interstitial ad instead of leaving;
		// otherwise, if spotAdDismiss returns true the press is consumed, and only if it returns
		// false does the default back finish the activity.
		if(drawer.isMenuVisible()){
			drawer.closeMenu();
		}else if (MxxOpenAdUtil.shouldShowAd(this))
		{
			MxxYoumiAdUtil.spotAdShow(this);
		}
		else
		{
			if(MxxYoumiAdUtil.spotAdDismiss(this)){
			}else{
				super.onBackPressed();
			}
		}
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		// The ad helper's stop hook runs after the superclass onStop.
		MxxYoumiAdUtil.spotAdOnStop(this);
	}
	
	
	private void changeRecommendColor(int[] rgb){
		// Any array that is null or not exactly three values is ignored, leaving the color
		// unchanged.
		if (rgb==null || rgb.length != 3)
			return;
		
		mSBarRed.setProgress(rgb[0]);
		mSBarGreen.setProgress(rgb[1]);
		mSBarBlue.setProgress(rgb[2]);
		// The bars' listener ignores these programmatic changes, so the color is rebuilt, pushed
		// and saved here; with arc progress 142, RECOMMEND_GREEN yields argb(104, 0, 28, 3).
		maskColor = Color.argb(convertMaskAlpha(mSBarAlpha.getProgress()), 
				mSBarRed.getProgress(),	mSBarGreen.getProgress(), mSBarBlue.getProgress());
		
		if (binding && mService != null)
			mService.setViewColor(maskColor);
		
		// 修改提示文字
		int rate = convertMaskRate(mSBarAlpha.getProgress());
		mRateText.setText(rate + "");
		saveMaskColor();
	}
	
	public void onclick_recommend_green(View v){
		changeRecommendColor(RECOMMEND_GREEN);
	}
	
	public void onclick_recommend_black(View v){
		changeRecommendColor(RECOMMEND_BLACK);
	}
	
	public void onclick_recommend_lengse(View v){
		changeRecommendColor(RECOMMEND_LENGSE);
	}
	
	public void onclick_recommend_nuanse(View v){
		changeRecommendColor(RECOMMEND_NUANSE);
	}
	
}
