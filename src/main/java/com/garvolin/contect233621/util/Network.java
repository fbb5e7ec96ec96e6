/*
 * Reports device connectivity through the platform ConnectivityManager and TelephonyManager:
 * whether a network is connected, available or has mobile data enabled, and which kind of network
 * is active. Callers reach one shared instance through getInstance. Its holder class builds the
 * instance once and re-binds it to the library's application context on every call, so the
 * instance methods all read their system services through that stored context. Most checks look
 * only at the active network, while isConnectedOrConnecting, isWifiAvailable and isMobileAvailable
 * scan the full network list. isNetworkConnected is a static variant that takes its own context.
 */
package com.garvolin.contect233621.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.garvolin.library.APPLibrary;

import java.lang.reflect.Method;

public class Network {
    private static final String TAG = "Network";
    /**
     * Set by initContext; every instance method dereferences it, so it must be non-null before
     * they run.
     */
    private Context mContext;

    public static Network getInstance() {
        return NetworkInstance.getNetwork();
    }

    /**
     * Holder idiom: the Network is built when this class is first loaded on the first getInstance
     * call, and class initialization makes that creation happen once.
     */
    private static class NetworkInstance {
        private final static Network network = new Network();

        public static Network getNetwork() {
            // This runs on every getInstance call, not only the first.
            network.initContext(APPLibrary.getInstance().getContext());

            return network;
        }
    }

    public void initContext(Context context) {
        this.mContext = context;
    }

    public ConnectivityManager getConnectivityManager() {
        ConnectivityManager connectivity = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivity;
    }

    public TelephonyManager getTelephonyManager() {
        TelephonyManager telephonyManager = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager;
    }

    public boolean isConnected() {
        NetworkInfo activeNetwork = getConnectivityManager().getActiveNetworkInfo();
        // A network that is still connecting gives false here; only a fully connected active
        // network gives true.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        // Unlike isConnected, this also returns true while the active network is still connecting.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting(); // connected to the internet
    }

    public boolean isConnectedOrConnecting() {
        // Scans every known network, not just the active one, and returns true at the first that
        // is connected or connecting; a null list or no match gives false.
        NetworkInfo[] networkInfos = getConnectivityManager().getAllNetworkInfo();
        if (networkInfos != null) {
            for (NetworkInfo item : networkInfos) {
                if (item.isConnectedOrConnecting()) {
                    return true;
                }
            }
        }
        return false;
    }

    private enum NetType {
        None(1),
        Mobile(2),
        Wifi(4),
        Other(8);

        public int value;

        private NetType(int inValue) {
            value = inValue;
        }
    }

    /**
     * Maps the active network's type: TYPE_WIFI gives Wifi and TYPE_MOBILE gives Mobile. Any other
     * type, including mobile subtypes such as TYPE_MOBILE_DUN, gives Other. No active network
     * gives None.
     */
    public NetType getConnectedType() {
        NetworkInfo activeNetwork = getConnectivityManager().getActiveNetworkInfo();
        if (activeNetwork != null) {
            switch (activeNetwork.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    return NetType.Mobile;
                case ConnectivityManager.TYPE_WIFI:
                    return NetType.Wifi;
                default:
                    return NetType.Other;
            }
        }

        return NetType.None;
    }

    public boolean isWifiConnected() {
        NetworkInfo activeNetwork = getConnectivityManager().getActiveNetworkInfo();
        if (activeNetwork != null) {
            // Both conditions must hold, so an active Wi-Fi network that is still connecting
            // returns false.
            return activeNetwork.getType() == ConnectivityManager.TYPE_WIFI &&
                    activeNetwork.isConnected();
        }
        return false;
    }

    public boolean isMobileConnected() {
        NetworkInfo activeNetwork = getConnectivityManager().getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE && activeNetwork.isConnected();
    }

    public boolean isAvailable() {
        // Wi-Fi availability alone is enough, but mobile needs both an available radio and mobile
        // data switched on. For example, with Wi-Fi unavailable, mobile available and data off,
        // the result is false.
        return isWifiAvailable(mContext) || (isMobileAvailable(mContext) && isMobileEnabled());
    }

    public boolean isWifiAvailable(Context context) {
        NetworkInfo[] networkInfos = getConnectivityManager().getAllNetworkInfo();
        if (networkInfos != null) {
            for (NetworkInfo item : networkInfos) {
                // Only the first Wi-Fi entry decides the result; later Wi-Fi entries are never
                // checked. The mobile check below works the same way.
                if (item.getType() == ConnectivityManager.TYPE_WIFI) {
                    return item.isAvailable();
                }
            }
        }

        return false;
    }

    public boolean isMobileAvailable(Context context) {
        NetworkInfo[] networkInfos = getConnectivityManager().getAllNetworkInfo();
        if (networkInfos != null) {
            for (NetworkInfo item : networkInfos) {
                if (item.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return item.isAvailable();
                }
            }
        }

        return false;
    }

    public boolean isMobileEnabled() {
        try {
            ConnectivityManager sConnectivityManager = getConnectivityManager();
            // getMobileDataEnabled is looked up by reflection and made accessible because it is
            // not part of the public ConnectivityManager API.
            Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(sConnectivityManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when reflection throws. The result then defaults to true, so isAvailable
        // relies on mobile availability alone.
        return true;
    }

    /**
     * Logs availability, connection state and the full description of each network at info level;
     * the return value is always false.
     */
    public boolean printNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            manager.getActiveNetworkInfo();
            NetworkInfo[] networkInfos = manager.getAllNetworkInfo();
            if (networkInfos != null) {
                for (int i = 0; i < networkInfos.length; i++) {
                    Log.i(TAG, "NetworkInfo[" + i + "]isAvailable : " + networkInfos[i].isAvailable());
                    Log.i(TAG, "NetworkInfo[" + i + "]isConnected : " + networkInfos[i].isConnected());
                    Log.i(TAG, "NetworkInfo[" + i + "]isConnectedOrConnecting : " + networkInfos[i].isConnectedOrConnecting());
                    Log.i(TAG, "NetworkInfo[" + i + "]: " + networkInfos[i]);
                }
                Log.i(TAG, "\n");
            } else {
                Log.i(TAG, "getAllNetworkInfo is null");
            }
        }


        return false;
    }

    public int getConnectedTypeINT() {
        NetworkInfo activeNetwork = getConnectivityManager().getActiveNetworkInfo();
        if (activeNetwork != null) {
            return activeNetwork.getType();
        }
        // -1 matches no ConnectivityManager case, so getNetworkType reports UnKnown when there is
        // no active network.
        return -1;
    }

    public int getTelNetworkTypeINT() {
        return getTelephonyManager().getNetworkType();
    }

    private enum NetWorkType {
        UnKnown(-1),
        Wifi(1),
        Net2G(2),
        Net3G(3),
        Net4G(4);


        public int value;

        NetWorkType(int value) {
            this.value = value;
        }
    }

    /**
     * Wi-Fi maps directly, while any mobile connection type is refined by the telephony type. For
     * example, TYPE_MOBILE with NETWORK_TYPE_HSPA gives Net3G, and with NETWORK_TYPE_LTE it gives
     * Net4G. Unlisted telephony types, and connections that are neither Wi-Fi nor mobile, give
     * UnKnown.
     */
    public NetWorkType getNetworkType() {
        switch (getConnectedTypeINT()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetWorkType.Wifi;
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
                TelephonyManager manager = getTelephonyManager();
                switch (manager.getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return NetWorkType.Net2G;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        return NetWorkType.Net3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return NetWorkType.Net4G;
                    default:
                        return NetWorkType.UnKnown;
                }
            default:
                return NetWorkType.UnKnown;
        }
    }
}
