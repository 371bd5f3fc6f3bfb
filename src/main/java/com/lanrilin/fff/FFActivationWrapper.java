/*
 * Reads install, referrer, version, channel and advertising-ID details from the SDK helpers and
 * returns each through a static method that keeps no state of its own. Most results come back as
 * strings, so numeric times are turned into text, while the two first-open checks stay boolean.
 * The referrer getters use SdkApp's context and the country and GAID getters use
 * BaseApplication.Instance, so both must be set up before those calls.
 */
package com.lanrilin.fff;

import sdk.app.SdkApp;
import sdk.app.activation.ActivationInfo;
import sdk.app.activation.ReferrerInfo;
import sdk.app.util.advertising.AdvertisingIdUtils;

import org.cocos2dx.javascript.wrapper.BaseApplication;

public class FFActivationWrapper {
    public static String clickId() {
        // Passes "UNKNOWN" as the second argument, the same value used by all three referrer
        // getters.
        return ReferrerInfo.getClickId(SdkApp.getContext(), "UNKNOWN");
    }

    public static String offerId() {
        return ReferrerInfo.getOfferId(SdkApp.getContext(), "UNKNOWN");
    }

    public static String deepId() {
        return ReferrerInfo.getDeepId(SdkApp.getContext(), "UNKNOWN");
    }

    public static String country() {
        return ActivationInfo.getCountry(BaseApplication.Instance);
    }

    public static String currentVersionName() {
        return ActivationInfo.getCurrentVersionName();
    }

    public static String lastVersionName() {
        return ActivationInfo.getLastVersionName();
    }

    public static String installInfo() {
        return ActivationInfo.getInstallInfo();
    }

    public static String installTime() {
        // Concatenating with "" renders the number in decimal, so a value of 12345 becomes
        // "12345"; firstOpenTime does the same.
        return ActivationInfo.getInstallTime() + "";
    }

    public static String firstOpenTime() {
        return ActivationInfo.getFirstOpenTime() + "";
    }

    public static String who() {
        return ActivationInfo.getWho();
    }

    public static String subChannel() {
        return ActivationInfo.getSubChannel();
    }

    public static String channel() {
        return ActivationInfo.getChannel();
    }

    public static String gaid() {
        return AdvertisingIdUtils.getGaid(BaseApplication.Instance);
    }

    public static boolean isFirstOpen() {
        return ActivationInfo.isFirstOpen();
    }

    public static boolean isFirstOpenAfterUpdate() {
        return ActivationInfo.isFirstOpenAfterUpdate();
    }
}
