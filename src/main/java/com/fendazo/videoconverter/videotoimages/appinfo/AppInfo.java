/*
 * Holds the app's display name, read through the single shared instance since the constructor is
 * private.
 */
package com.fendazo.videoconverter.videotoimages.appinfo;

public final class AppInfo {

    public final String getAppName() {
        return appName;
    }

    private AppInfo() {
    }

    private static String appName = "Video TO Images";

    public static final AppInfo instance = new AppInfo();

}
