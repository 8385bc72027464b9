/*
 * Built only through Builder, whose defaults are two caller frames with thread info on. log
 * prepends the thread line and the caller frames, then writes everything as one Log.println call.
 */
package com.sdk.jumeng.utils.log;

import android.util.Log;

/**
 * Writes a line to android.util.Log, with the calling thread and methodCount caller frames when
 * asked.
 */
public class PrettyFormatStrategy {

    private final int methodCount;
    private final boolean showThreadInfo;

    private PrettyFormatStrategy(Builder builder) {
        methodCount = builder.methodCount;
        showThreadInfo = builder.showThreadInfo;
    }

    void log(int priority, String tag, String message) {
        StringBuilder line = new StringBuilder();
        if (showThreadInfo) {
            line.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        }
        // The trace starts inside this method; frames whose class is in the logging package are
        // skipped, so what is shown are the first callers outside Logger, its adapter and this
        // class.
        StackTraceElement[] trace = new Throwable().getStackTrace();
        int shown = 0;
        for (StackTraceElement element : trace) {
            // A methodCount of 0 shows no frames; a negative one never equals shown, so all such
            // frames are kept.
            if (shown == methodCount) {
                break;
            }
            if (!element.getClassName().startsWith(Logger.class.getPackage().getName())) {
                line.append(element).append('\n');
                shown++;
            }
        }
        // The message follows the thread line and frames, each of which ends in a newline.
        Log.println(priority, tag, line.append(message).toString());
    }

    public static class Builder {
        private int methodCount = 2;
        private boolean showThreadInfo = true;

        public Builder methodCount(int methodCount) {
            this.methodCount = methodCount;
            return this;
        }

        public Builder showThreadInfo(boolean showThreadInfo) {
            this.showThreadInfo = showThreadInfo;
            return this;
        }

        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(this);
        }
    }
}
