package com.sdk.jumeng.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Finds the SDK's resources by name in the app's package, so the SDK needs no R of the app.
 */
public class MResource {

    public static int getIdByName(Context context, String className, String name) {
        return context.getResources().getIdentifier(name, className, context.getPackageName());
    }

    public static Drawable getDrawableByName(Context context, String className, String name) {
        return context.getResources().getDrawable(getIdByName(context, className, name), context.getTheme());
    }
}
