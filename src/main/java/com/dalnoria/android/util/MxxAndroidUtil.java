/*
 * Static helpers built on this app's own package info: one reads the version name, the other fills
 * a send intent for feedback mail whose subject and body carry the app label and version. Failures
 * never propagate; they give an empty result or a toast.
 */
package com.dalnoria.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class MxxAndroidUtil {
	
	/**
	 * Returns an empty string when the lookup throws or when versionName is null or empty; every
	 * exception is swallowed.
	 */
	public static String getAppVersionName(Context context){
		String versionName="";
		try {
			PackageManager pm=context.getPackageManager();
			PackageInfo pi=pm.getPackageInfo(context.getPackageName(), 0);
	        versionName=pi.versionName;
	        if(versionName==null || versionName.length()<=0){
	            return "";
	        }
        } catch (Exception e) {
        }
        return versionName;
	
	}
	
	public static void sendDevEmail(Context context) {

		try {
			// Shown before the chooser launches; the catch below shows a second toast if
			// startActivity throws, for example when no app handles the intent.
			Toast.makeText(context, "请选择Email应用", Toast.LENGTH_SHORT).show();
			Intent emailIntent = new Intent(Intent.ACTION_SEND);

			// 设置邮件格式
			emailIntent.setType("plain/text");

			// 设置邮件默认地址
			String[] emailReciver = new String[] { "feedback@mail.example" };

			// 设置邮件默认标题

			PackageManager pm = context.getPackageManager();
			String version = "";
			// 应用名字
			String appName = "";
			// If the package lookup fails, version and appName stay empty, so the subject degrades
			// to "v版反馈".
			try {
				PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
				version = pi.versionName;
		        ApplicationInfo appInfo = pi.applicationInfo;
		        appName = pm.getApplicationLabel(appInfo).toString();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// For example, label "Mask" and version "1.2" give the subject "Maskv1.2版反馈".
			String emailSubject = appName + "v" + version + "版反馈";
			// 设置邮件默认内容
			String emailBody = "我们真诚的感谢您的每一次反馈，在大家的支持下"
					+ appName + "将做的更好！";
			
			emailIntent.putExtra(Intent.EXTRA_EMAIL, emailReciver);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
			emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);

			// 调用系统的邮件系统
			context.startActivity(emailIntent);

		} catch (Exception e) {
			e.printStackTrace();

			Toast.makeText(context, "您的设备未安装Email应用", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
