/*
 * Provides initConfig, which takes an Activity and runs no statements.
 */
package com.sdk.jumeng.topon

import android.app.Activity

class ToponUtlis {
    fun initConfig(activity: Activity) {
    }
}
