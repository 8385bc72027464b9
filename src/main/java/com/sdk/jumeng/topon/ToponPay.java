/*
 * Stores the activity, ad id, container view and callback passed to the constructor, which then
 * runs init; init, load and destory have empty bodies.
 */
package com.sdk.jumeng.topon;

import android.app.Activity;
import android.view.ViewGroup;

import com.sdk.jumeng.topon.callback.JMADCallBack;

public class ToponPay {

    Activity activity;
    String ad_id;
    ViewGroup viewGroup = null;

    JMADCallBack jmadCallBack;

    public ToponPay(Activity activity, String ad_id, ViewGroup viewGroup, JMADCallBack jmadCallBack) {
        this.activity = activity;
        this.ad_id = ad_id;
        this.viewGroup = viewGroup;
        this.jmadCallBack = jmadCallBack;

        init();
    }

    private void init() {

    }

    public void load() {

    }

    public void destory() {

    }

}
