package com.sdk.jumeng.example.wxapi;

import com.sdk.jumeng.payment.wx.JMWXEntryActivity;

/**
 * WeChat calls back {app package}.wxapi.WXEntryActivity: the SDK's entry activity does the work.
 */
public class WXEntryActivity extends JMWXEntryActivity {
}
