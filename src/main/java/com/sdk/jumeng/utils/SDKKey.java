package com.sdk.jumeng.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sdk.jumeng.JuMengSDKAPP;

/**
 * The host app's manifest {@code <meta-data>} the SDK reads; each is stored under its constant's
 * name.
 */
public enum SDKKey {
    app_Log,
    SDKVersion,
    WX_AppId,
    app_Source,
    app_product_name,
    /**
     * The server address; when set, UrlManage sends every request there instead of its own hosts.
     */
    server_url,
    ;

    /**
     * The meta-data value under this key, or null when the app has none.
     */
    public String getParams() {
        Context context = JuMengSDKAPP.getContext();
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(name());
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
