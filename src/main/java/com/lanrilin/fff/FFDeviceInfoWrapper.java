/*
 * Collects device facts such as IDs, model, OS version, locale, network, SIM, CPU, memory, screen
 * and root or VPN state, and returns plain values. Most getters wrap one helper call and turn a
 * null or empty string into "", so those never return null. networkType uses "UNKNOWN" instead,
 * and some, such as localLanguage, ram and systemVersionName, return the helper's value untouched.
 * The context-based helpers read BaseApplication.Instance, which must be set before they are
 * called. getIpv4 is the only method that walks the network interfaces itself.
 */
package com.lanrilin.fff;

import android.os.Build;
import android.text.TextUtils;

import sdk.app.util.DeviceInfoUtils;
import sdk.app.util.HardwareUtils;
import sdk.app.util.NetworkUtils;
import sdk.app.util.ScreenUtils;
import sdk.app.util.TelephonyUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

import org.cocos2dx.javascript.wrapper.BaseApplication;

public class FFDeviceInfoWrapper {
    public static String androidId() {
        String ret = DeviceInfoUtils.getAndroidId(BaseApplication.Instance);
        // TextUtils.isEmpty is true for both null and "", so a null ID also comes back as "".
        if(TextUtils.isEmpty(ret)) ret = "";
        return ret;
    }

    public static String model() {
        String ret = DeviceInfoUtils.getModel();
        if(TextUtils.isEmpty(ret)) ret = "";
        return ret;
    }

    public static String brand() {
        String ret = DeviceInfoUtils.getBrand();
        if(TextUtils.isEmpty(ret)) ret = "";
        return ret;
    }

    public static int systemVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public static String systemVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static String language() {
        String ret = DeviceInfoUtils.getLanguage();
        if(TextUtils.isEmpty(ret)) ret = "";
        return ret;
    }

    // First non-loopback IPv4 address of any interface, or "" if none is found
    public static String getIpv4() {
        String ret = null;
        try
        {
            // Interfaces and their addresses are scanned in enumeration order and the first match
            // wins, so IPv6 and 127.x addresses are skipped and a device with several interfaces
            // reports whichever comes first.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); )
            {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); )
                {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address)
                    {
                        ret = inetAddress.getHostAddress();
                        return ret;
                    }
                }
            }

        }
        catch (Exception ex)
        {

        }
        // Reached when no interface has a matching address or when any exception was thrown during
        // the scan.
        return "";
    }

    public static boolean hasSimCard() {
        return DeviceInfoUtils.hasSimCard(BaseApplication.Instance);
    }

    public static String networkType() {
        String ret = NetworkUtils.getNetworkType(BaseApplication.Instance);
        // An empty or null network type maps to "UNKNOWN", not to "" as in the other getters.
        if(TextUtils.isEmpty(ret)) ret = "UNKNOWN";
        return ret;
    }

    public static String countryIso() {
        String ret = TelephonyUtils.getCountryIso(BaseApplication.Instance);
        if(TextUtils.isEmpty(ret)) ret = "";
        // Locale.ROOT keeps lowercasing independent of the device locale, so "US" becomes "us"
        // even under a Turkish locale.
        return ret.toLowerCase(Locale.ROOT);
    }

    public static String simOperator() {
        String ret = TelephonyUtils.getSimOperator(BaseApplication.Instance);
        // Only null is replaced here; an empty string already equals the fallback.
        if(ret == null) ret = "";
        return ret;
    }

    public static String localLanguage() {
        return DeviceInfoUtils.getLocalLanguage();
    }

    public static String localCountry() {
        return DeviceInfoUtils.getLocalCountry();
    }

    public static String cpuName() {
        String ret = HardwareUtils.getCpuName();
        if(TextUtils.isEmpty(ret)) ret = "";
        return ret;
    }

    public static String ram() {
        return HardwareUtils.getRam();
    }

    public static int screenWidth() {
        return ScreenUtils.getScreenWidth(BaseApplication.Instance);
    }

    public static int screenHeight() {
        return ScreenUtils.getScreenHeight(BaseApplication.Instance);
    }

    public static String cpuFrequency() {
        // Divides the helper's reading by 1000 and returns the quotient as text.
        return (HardwareUtils.getCpuFrequency() / 1000) + "";
    }

    public static boolean isVpnOn() {
        return DeviceInfoUtils.isVpnOn(BaseApplication.Instance);
    }

    public static boolean isRoot() {
        return DeviceInfoUtils.isRoot();
    }

    public static boolean isEmulator() {
        return false;
    }

    public static String netOperator() {
        String ret = TelephonyUtils.getNetOperator(BaseApplication.Instance);
        if(TextUtils.isEmpty(ret)) ret = "";
        return ret;
    }
}
