package com.sdk.jumeng.utils.log;

/**
 * Writes the lines at or above minPriority through its format strategy.
 */
public class AndroidLogAdapter {

    private final PrettyFormatStrategy formatStrategy;
    private final int minPriority;

    public AndroidLogAdapter(PrettyFormatStrategy formatStrategy, int minPriority) {
        this.formatStrategy = formatStrategy;
        this.minPriority = minPriority;
    }

    void log(int priority, String tag, String message) {
        if (priority >= minPriority) {
            formatStrategy.log(priority, tag, message);
        }
    }
}
