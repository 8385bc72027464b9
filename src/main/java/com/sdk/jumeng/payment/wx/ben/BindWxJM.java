package com.sdk.jumeng.payment.wx.ben;

/**
 * Names what the server answers to binding WeChat and to a pay order; callers pass that answer on
 * unparsed.
 */
public class BindWxJM {
}
