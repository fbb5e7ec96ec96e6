/*
 * Reads this app's own version code and version name from PackageManager, and compares version
 * strings segment by segment as numbers. It also checks the device for app stores: Google Play by
 * resolving a market intent, com.tencent.android.qqdownloader by scanning installed packages, and
 * a rating target through GetUriUtils. Every method is static and keeps no state. The version
 * getters catch NameNotFoundException and return 0 or the empty string instead.
 */
package com.garvolin.library.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class BaseVersionUtil {

    /**
     * 获取当前程序VersionCode
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取当前程序versionName
     */
    public static String getVerName(Context context) {
        String verName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            verName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * 比较版本号大小
     *
     * @param version1 version1，要求版本号为类似1.1.1或者1_1_1这种格式
     * @param version2 version2，要求版本号为类似1.1.1或者1_1_1这种格式
     * @return -1：version1指定的版本号小于version2指定的版本号
     *          0：version1指定的版本号等于version2指定的版本号
     *          1：version1指定的版本号大于version2指定的版本号
     */
    public static int compareVersion(String version1, String version2) {
        // Identical strings return 0 without parsing. Otherwise every segment that gets compared
        // must parse as a long, or Long.parseLong throws NumberFormatException.
        if (version1.equals(version2)) {
            return 0;
        }
        // Splitting on either '.' or '_' makes "1_2" and "1.2" compare as equal.
        String[] version1Array = version1.split("[._]");
        String[] version2Array = version2.split("[._]");
        int index = 0;
        // 获取最小长度值
        int minLen = Math.min(version1Array.length, version2Array.length);
        long diff = 0;
        // 循环判断每位的大小
        while (index < minLen
                && (diff = Long.parseLong(version1Array[index])
                - Long.parseLong(version2Array[index])) == 0) {
            index++;
        }
        // diff is 0 here only when all shared segments matched, so any extra trailing segments
        // decide the result. "1.2.0" against "1.2" returns 0, because a trailing zero does not
        // count, while "1.2.1" against "1.2" returns 1.
        if (diff == 0) {
            // 如果位数不一致，比较多余位数
            for (int i = index; i < version1Array.length; i++) {
                if (Long.parseLong(version1Array[i]) > 0) {
                    return 1;
                }
            }

            // When version1 was the longer string, this loop starts past the end of version2Array
            // and does nothing.
            for (int i = index; i < version2Array.length; i++) {
                if (Long.parseLong(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }

    /**
     * 检测当前应用的包名是否在已安装应用列表中
     *
     * @param context
     * @return boolean
     */
    public static boolean isAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        // Copies every installed package name into a list, then does a linear contains check for
        // this app's own package name.
        return pName.contains(context.getPackageName());
    }

    /**
     * 检测是否有谷歌商城
     *
     * @param context
     * @return boolean
     */
    public static boolean hasGooglePlay(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        intent.setData(uri);
        intent.setPackage("com.android.vending");
        return intent.resolveActivity(context.getPackageManager()) != null;
    }


    /**
     * 检测手机是否安装腾讯应用宝
     *
     * @param context
     * @return true 表示有安装，false表示没有安装
     */
    public static boolean hasTXBao(Context context){
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> apps = packageManager.getInstalledPackages(0);
        packageManager.getInstalledPackages(PackageManager.GET_ACTIVITIES);
        try {
            packageManager.getApplicationInfo("com.tencent.android.qqdownloader",
                    PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only this scan of the list fetched at the top decides the result, matching the package
        // name case-insensitively.
        for (int i = 0; i < apps.size(); i++) {
            PackageInfo pi = apps.get(i);
            if (pi.packageName.equalsIgnoreCase("com.tencent.android.qqdownloader")) {
                return true;
            }
        }

        return false;
    }

    public static void goScore(Context context,String appName,String url){
        List<ResolveInfo> gradedData = GetUriUtils.getGradedData(context);
        // The market intent targets the package of the first entry GetUriUtils returns. A null or
        // empty list shows a toast instead.
        if (gradedData!=null&&gradedData.size()>0){
            Intent intent=new Intent(Intent.ACTION_VIEW);
            intent.setPackage(gradedData.get(0).activityInfo.packageName);
            intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
            context.startActivity(intent);
        }else {
            ToastUtil.show("Application market not found");
        }

    }
}
