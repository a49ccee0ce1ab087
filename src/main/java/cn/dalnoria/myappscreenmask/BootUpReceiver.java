/*
 * Starts the mask service whenever a broadcast reaches this receiver, but only if the auto-start
 * flag is set. The flag is kept through the preference helper, defaults to false, and is written
 * by setAutoStart.
 */
package cn.dalnoria.myappscreenmask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalnoria.android.util.MxxPreferenceUtil;

public class BootUpReceiver extends BroadcastReceiver {

	static String KEY_AUTO_START = "KEY_AUTO_START";
	@Override
	public void onReceive(Context context, Intent intent) {
		if(isAutoStart(context)){
			Intent i = new Intent(context,  MaskService.class);
			context.startService(i);
		}
	}

	public static boolean isAutoStart(Context context){
		return MxxPreferenceUtil.getPrefBoolean(context, KEY_AUTO_START, false);
	}

	public static void setAutoStart(Context context, boolean autoStart){
		MxxPreferenceUtil.setPrefBoolean(context, KEY_AUTO_START, autoStart);
	}

}
