package com.sdk.jumeng.example;

import com.sdk.jumeng.notification.NotificationView;

/**
 * The example game's launcher: the SDK's consent screen, then GameActivity.
 */
public class LauncherActivity extends NotificationView {

    @Override
    public int getMode() {
        return 2;
    }

    @Override
    public String getChannel() {
        return "example";
    }

    @Override
    public String getNextActivity() {
        return GameActivity.class.getName();
    }
}
