/*
 * Serves as the single entry point through which a host app starts the SDK and opens its feature
 * screens. initSdk sets two init flags in JMConstant and logs the device in through ApiRequest,
 * which stores the returned token and user id in JMConstant for every later call. Most feature
 * methods first check JMConstant.getInitSdk(); when it is false they log and return without doing
 * anything, and otherwise they hand off to the matching center or utility class. The agreement
 * methods instead read or fetch policy URLs kept in JMConstant and open them in a viewer activity,
 * while JuMengSDKAPP keeps currentActivity up to date.
 */
package com.sdk.jumeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.sdk.jumeng.aboutus.AboutUsCenter;
import com.sdk.jumeng.aboutus.callback.AboutUsCompleteCallBack;
import com.sdk.jumeng.antiaddiction.AntiAddictionCenter;
import com.sdk.jumeng.antiaddiction.callback.AntiAddictionCompleteCallBack;
import com.sdk.jumeng.callback.InitCallBack;
import com.sdk.jumeng.callback.PayWxCallBack;
import com.sdk.jumeng.cancelaccount.CancelAccountCenter;
import com.sdk.jumeng.cancelaccount.callback.CancelAccountCompleteCallBack;
import com.sdk.jumeng.entity.LoginDataJM;
import com.sdk.jumeng.feedback.HelpCenter;
import com.sdk.jumeng.feedback.callback.HelpCompleteCallBack;
import com.sdk.jumeng.network.ApiRequest;
import com.sdk.jumeng.network.ResponseModel;
import com.sdk.jumeng.network.callback.RequestCallback;
import com.sdk.jumeng.notification.ben.ProtocolConfigDataJM;
import com.sdk.jumeng.notification.ben.ProtocolType;
import com.sdk.jumeng.payment.wx.WXUtil;
import com.sdk.jumeng.payment.wx.ben.BindWxJM;
import com.sdk.jumeng.payment.wx.callback.WXCallBack;
import com.sdk.jumeng.realnameauthentication.AuthenticationCenter;
import com.sdk.jumeng.realnameauthentication.callback.AuthenticationCompleteCallBack;
import com.sdk.jumeng.thinking.ThinkingAnalyticsSDKUtils;
import com.sdk.jumeng.utils.gson.GsonUtil;
import com.sdk.jumeng.utils.log.Logger;

import java.util.List;

public class JMSApi {

    /**
     * Created lazily by getInstance, which is the only code shown that assigns it.
     */
    private static JMSApi instance;
    /**
     * Public and mutable: JuMengSDKAPP overwrites it whenever an activity is created, resumed or
     * saves its state, so it holds the latest of those and is null until one has been seen.
     */
    public Activity currentActivity;

    /**
     * Takes the class lock on every call, not only the first, so two threads cannot both see null
     * and create separate instances.
     */
    public static JMSApi getInstance() {
        synchronized (JMSApi.class) {
            if (instance == null) {
                instance = new JMSApi();
            }
            return instance;
        }
    }

    public  Activity getCurrentActivity(){
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    /**
     * 初始化SDK
     *
     * @param activity: 当前Activity
     * @param callBack：      回调
     */
    public void initSdk(Activity activity, InitCallBack callBack) {
        Logger.d("initSdk  ");
        // After a complete init, a repeat call skips login and reports success at once with
        // getSm_id(), so calling initSdk more than once is harmless for the caller.
        if (JMConstant.getInstance().getInitSdk()) {
            Logger.d("请勿重复初始化 SDK");
            callBack.onInitSuccess(JMConstant.getInstance().getSm_id());
            return;
        }

        // The device logs in first: login reports success once the server has answered, and a
        // failure with its code. Later feature calls depend on getInitSdk(), which reads these flags.
        JMConstant.getInstance().setSm_init(true);
        JMConstant.getInstance().setMsa_init(true);
        login(callBack);
    }

    /**
     * 获取此台设备token
     *
     * @param initCallBack
     */
    private static void login(final InitCallBack initCallBack) {

        // initSdk sets both flags just before calling, so on that path this guard passes; if
        // neither flag were set, it would return without ever invoking initCallBack.
        if (!JMConstant.getInstance().isMsa_init() && !JMConstant.getInstance().isSm_init()) {
            Logger.e("初始为完成....login");
            return;
        }
        ApiRequest.getInstance().loginById(new RequestCallback<LoginDataJM>() {
            @Override
            public void onResponse(String response) {

                Logger.e("走到这里....." + response);
                // Token and user id are stored before login_init is set, so by the time that flag
                // is true they are already in JMConstant.
                LoginDataJM loginDataJM = GsonUtil.jsonToObj(response, LoginDataJM.class);
                JMConstant.getInstance().setToken(loginDataJM.getToken());
                JMConstant.getInstance().setUserId(loginDataJM.getUserId());
                JMConstant.getInstance().setLogin_init(true);
                // Success is reported only if getInitSdk() is true now that login_init is set;
                // otherwise the callback receives neither success nor failure.
                if (JMConstant.getInstance().getInitSdk()) {
                    if (initCallBack != null)
                        initCallBack.onInitSuccess(JMConstant.getInstance().getSm_id());
                }
                // The account fetch runs after every successful login, whether or not the init
                // callback fired.
                ApiRequest.getInstance().getUserAccount();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Only the numeric code reaches the caller; errorMessage is dropped.
                if (initCallBack != null)
                    initCallBack.onInitFail(errorCode);
            }
        });
    }

    /**
     * 意见反馈
     */
    public void feedbackViewShow(Context context) {
        if (!JMConstant.getInstance().getInitSdk()) {
            Logger.d(" SDK 初始化未完成");
            return;
        }
        // Both help callbacks are empty, so the caller is not told how the help screen ended; the
        // about-us screen below works the same way.
        HelpCenter.getInstance().initHelp(context, new HelpCompleteCallBack() {
            @Override
            public void HelpFail() {

            }

            @Override
            public void HelpSuccess() {

            }

        });


    }

    /**
     * 关于我们界面
     */
    public void aboutUsViewShow(Context context) {
        if (!JMConstant.getInstance().getInitSdk()) {
            Logger.d(" SDK 初始化未完成");
            return;
        }
        AboutUsCenter.getInstance().initAboutUs(context, new AboutUsCompleteCallBack() {
            @Override
            public void AboutUsFail() {

            }

            @Override
            public void AboutUsSuccess() {

            }


        });
    }

    /**
     * 初始化风控信息
     */
    public void initRisk() {

        if (!JMConstant.getInstance().getInitSdk()) {
            Logger.d(" SDK 初始化未完成");
            return;
        }
    }

    /**
     * 实名认证
     */
    public void setAuthenticationView(Context context, AuthenticationCompleteCallBack completeCallBack) {
        if (!JMConstant.getInstance().getInitSdk()) {
            Logger.d(" SDK 初始化未完成");
            return;
        }
        AuthenticationCenter.getInstance().initAuthentication(context, completeCallBack);
    }

    /**
     * 防沉迷系统
     */
    public void setAntiAddictionView(Context context) {
        if (!JMConstant.getInstance().getInitSdk()) {
            Logger.d(" SDK 初始化未完成");
            return;
        }
        AntiAddictionCenter.getInstance().initAntiAddiction(context, new AntiAddictionCompleteCallBack() {
            @Override
            public void AntiAddictionForcedOffline() {
                // A forced-offline signal ends the whole process at once with status 0, and no
                // callback reaches the host app first.
                System.exit(0);
            }

            @Override
            public void AntiAddictionInitSuccess() {

            }

            @Override
            public void AntiAddictionInitFail() {

            }

        });
    }

    /**
     * 设置自定义事件
     */
    public void setTrackSS(String eventName, String properties) {
        if (!JMConstant.getInstance().getInitSdk()) {
            Logger.d(" SDK 初始化未完成");
            return;
        }
        Logger.d(String.format("setTrack ： %s  | %s", eventName, properties));
        ThinkingAnalyticsSDKUtils.getInstance().setTrack(eventName, properties);
    }

    public void setTrackZT() {
    }


    /**
     * 微信登录
     */
    public void setWxLogin(Context context, WXCallBack wxCallBack) {
        if (!JMConstant.getInstance().getInitSdk()) {
            Logger.d(" SDK 初始化未完成");
            return;
        }
        WXUtil.getInstance().setWXLogin(context, wxCallBack);
    }

    /**
     * 注销
     */
    public void cancelAccountShow(Context context, CancelAccountCompleteCallBack completeCallBack) {
        if (!JMConstant.getInstance().getInitSdk()) {
            Logger.d(" SDK 初始化未完成");
            return;
        }
        CancelAccountCenter.getInstance().initCancelAccount(context, completeCallBack);
    }


    /**
     * 打开隐私 用户协议链接
     */
    public void openAgreement(Context context, int type) {
        // Starts empty, so a type matching neither ProtocolType key falls through to the
        // empty-link toast below.
        String agreeStr = "";
        if (type == ProtocolType.PRIVACY_AGREEMENT.getKey()) {
            agreeStr = JMConstant.getInstance().getPrivacy_policy_url();
        } else if (type == ProtocolType.USER_AGREEMENT.getKey()) {
            agreeStr = JMConstant.getInstance().getUser_agreement_url();
        }

        // TextUtils.isEmpty treats null and "" alike, so a URL that was never loaded into
        // JMConstant also ends here instead of reaching Uri.parse.
        if (TextUtils.isEmpty(agreeStr)) {
            Toast.makeText(context, "链接地址为空", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(agreeStr));
        context.startActivity(intent);
    }


    /**
     * 请求协议配置后打开隐私 用户协议链接
     */
    public void openPrivacyAgreement(Context context, int type) {

        // Runs without the init check the other features use. It fetches the protocol list, caches
        // each URL in JMConstant and then reuses openAgreement, so the cached URLs also serve
        // later direct openAgreement calls.
        ApiRequest.getInstance().getPrivacyAgreement(new RequestCallback<List<ProtocolConfigDataJM>>() {
            @Override
            public void onResponse(String response) {

                // A TypeToken is needed because a plain class literal cannot carry the List
                // element type. Gson yields null for an empty body, which shows a toast and opens
                // nothing.
                List<ProtocolConfigDataJM> protocolConfigs = GsonUtil.gson.fromJson(response, new TypeToken<List<ProtocolConfigDataJM>>() {
                }.getType());

                if (protocolConfigs == null) {
                    Toast.makeText(context, "返回参数异常  ", Toast.LENGTH_SHORT).show();
                    return;
                }
                Logger.e("数据1：getPrivacyAgreement  = " + GsonUtil.objToJson(protocolConfigs));

                // Entries of other protocol types are ignored. If a type appears twice, the later
                // entry's URL overwrites the earlier one.
                for (int i = 0; i < protocolConfigs.size(); i++) {
                    ProtocolConfigDataJM protocolConfigDataJM = protocolConfigs.get(i);
                    if (protocolConfigDataJM.getProtocolType() == ProtocolType.PRIVACY_AGREEMENT.getKey()) {
                        JMConstant.getInstance().setPrivacy_policy_url(protocolConfigDataJM.getProtocolUrl());
                    } else if (protocolConfigDataJM.getProtocolType() == ProtocolType.USER_AGREEMENT.getKey()) {
                        JMConstant.getInstance().setUser_agreement_url(protocolConfigDataJM.getProtocolUrl());
                    }
                }
                // Called once, after the whole list is stored, so the requested type is looked up
                // among the fresh values; if the server sent no URL for it, openAgreement shows
                // the empty-link toast.
                openAgreement(context, type);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Toast.makeText(context, "请求失败  " + errorCode, Toast.LENGTH_SHORT).show();
            }

        });

    }


    /**
     * 获取用户数据JSON
     */
    public String getUser() {
        // Returns a JSON snapshot of the user JMConstant holds at call time, so later changes to
        // that user do not show up in the returned string.
        return GsonUtil.objToJson(JMConstant.getInstance().getUser());
    }

    /**
     * 发起微信支付
     */
    public void payWx(Context context, int payType, String payData, PayWxCallBack callBack) {
        if (!JMConstant.getInstance().getInitSdk()) {
            Logger.d(" SDK 初始化未完成");
            return;
        }

        // The raw response string goes to onSuccess unparsed, even though the request is typed
        // with ResponseModel<BindWxJM>, so parsing is left to the caller; on error only errorCode
        // is passed on.
        ApiRequest.getInstance().wxPay(context, payType, payData, new RequestCallback<ResponseModel<BindWxJM>>() {
            @Override
            public void onResponse(String response) {
                callBack.onSuccess(response);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                callBack.onFail(errorCode);
            }
        });


    }
}
