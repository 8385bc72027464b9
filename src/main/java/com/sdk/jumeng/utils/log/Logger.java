/*
 * Each static call fixes a priority and a tag, then log passes the line to every adapter in the
 * order added; each adapter decides by its own minimum priority whether to write it.
 */
package com.sdk.jumeng.utils.log;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's log: hands each line to every adapter added; with none added nothing is written.
 */
public final class Logger {

    private static final String TAG = "JuMengSDK";
    /**
     * A copy-on-write list lets an adapter be added while another thread is looping over it
     * without a ConcurrentModificationException.
     */
    private static final List<AndroidLogAdapter> adapters = new CopyOnWriteArrayList<>();

    private Logger() {
    }

    public static void addAdapter(AndroidLogAdapter adapter) {
        adapters.add(adapter);
    }

    public static void d(String message) {
        log(Log.DEBUG, TAG, message);
    }

    public static void e(String message) {
        log(Log.ERROR, TAG, message);
    }

    public static void e(String tag, String message) {
        log(Log.ERROR, tag, message);
    }

    public static void e(Throwable throwable) {
        // The whole stack trace becomes the message, at error priority under the SDK tag.
        log(Log.ERROR, TAG, Log.getStackTraceString(throwable));
    }

    private static void log(int priority, String tag, String message) {
        for (AndroidLogAdapter adapter : adapters) {
            adapter.log(priority, tag, message);
        }
    }
}
