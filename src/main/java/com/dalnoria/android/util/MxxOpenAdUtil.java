/*
 * Counts app opens in a stored preference that starts at 1, adding one on each activity creation.
 * shouldShowAd answers true when the count is a multiple of 5 and Wi-Fi is connected, and then
 * bumps the count so a second call does not answer true again. onUserShowAd resets the count to 1.
 */
package com.dalnoria.android.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class MxxOpenAdUtil {
    private static final String KEY_TIMES = "KEY_TIMES";

    public static void onCreateActivity(Context context){
        //打开App+1
        addOneTime(context);
    }

    public static void onUserShowAd(Context context){
        //设置次数为1
        MxxPreferenceUtil.setPrefInt(context,KEY_TIMES,1);
    }

    private static void addOneTime(Context context){
        int times = MxxPreferenceUtil.getPrefInt(context,KEY_TIMES,1);
        times++;
        MxxPreferenceUtil.setPrefInt(context, KEY_TIMES, times);
    }

    public static boolean shouldShowAd(Context context){
        boolean shouldShow;
        int times = MxxPreferenceUtil.getPrefInt(context,KEY_TIMES,1);
        // Trace: a fresh count of 1 reaches 5 after four creations, so with Wi-Fi the ad shows and
        // the count becomes 6. On mobile data the count stays at 5, so the next check on Wi-Fi
        // still shows the ad.
        if(times%5==0){
            //如果是5的倍数需要显示广告
            if(MxxNetworkUtil.isWifiConnect(context)){
                //如果是wifi则显示
                addOneTime(context);
                MobclickAgent.onEvent(context,"ShowAd");
                shouldShow=true;
            }else{
                //如果是流量则不显示
                shouldShow=false;
            }
        }else{
            //不显示
            shouldShow = false;
        }
        return shouldShow;
    }

}
