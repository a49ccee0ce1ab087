/*
 * Thin wrappers over the SpotManager singleton for interstitial ads: load, hide on stop,
 * unregister its screen receiver on destroy, check whether loading completed, dismiss, and show.
 * Each call fetches the instance through getInstance(context), so callers hold no reference.
 * getTipString picks a message by hour of day.
 */
package com.dalnoria.android.util;

import android.content.Context;

import java.util.Calendar;

import net.youmi.android.spot.SpotManager;

public class MxxYoumiAdUtil {
    private static String getTipString(Context context){
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hours 5 through 22 give the eye-care tip; hour 23 and hours 0 to 4 give the late-night
        // rest message.
        if(4<hour && hour<23){
            return "眼睛是心灵之窗，请爱护你的眼睛";
        }else{
            return "夜深了，注意休息哦";
        }
    }

    public static void spotAdInit(Context context){
        // 加载插屏广告数据
        SpotManager.getInstance(context).loadSpotAds();
    }
    public static void spotAdOnStop(Context context){
        // 隐藏插屏广告
        SpotManager.getInstance(context).disMiss(false);
    }

    public static void spotAdOnDestory(Context context){
        SpotManager.getInstance(context).unregisterSceenReceiver();
    }

    public static boolean spotAdCheck(Context context){
        return SpotManager.getInstance(context).checkLoadComplete();
    }

    public static boolean spotAdDismiss(Context context){
        // Passes back SpotManager's own boolean from disMiss(true), unlike spotAdOnStop, which
        // calls disMiss(false) and drops the result.
        return SpotManager.getInstance(context).disMiss(true);
    }

    public static void spotAdShow(Context context){
        SpotManager.getInstance(context).showSpotAds(context);
    }

}
