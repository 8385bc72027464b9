package com.sdk.jumeng;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static final int shape_corner = 2131166040;
        public static final int notification_bg = 2131166022;
        public static final int notification_chooes = 2131166029;
        public static final int notification_unchooes = 2131166034;
        public static final int notification_agree_button_shape_corner = 2131166021;
        public static final int notification_cancle_button_shape_corner = 2131166028;
        public static final int about_us_back = 2131165274;
        public static final int about_us_enter = 2131165275;
        public static final int antiaddiction_bg = 2131165276;
        public static final int antiaddiction_confirm_shape_corner = 2131165277;
        public static final int authentication_back = 2131165417;
        public static final int authentication_bg = 2131165418;
        public static final int authentication_chooes = 2131165419;
        public static final int authentication_unchooes = 2131165423;
        public static final int authentication_submit_shape_corner = 2131165422;
        public static final int authentication_input_shape_corner = 2131165421;
        public static final int authentication_user = 2131165424;
        public static final int authentication_idcard = 2131165420;
        public static final int cancleaccount_back = 2131165432;
        public static final int cancleaccount_bg = 2131165433;
        public static final int cancleaccount_cancle_shape_corner = 2131165434;
        public static final int cancleaccount_confirm_shape_corner = 2131165435;
        public static final int help_back = 2131165468;
        public static final int help_input_shape_corner = 2131165469;
        public static final int help_submit_shape_corner = 2131165470;

        private drawable() {
        }
    }


    public static final class xml {

        public static final int anythink_bk_gdt_file_path = 2131951616;
        public static final int anythink_bk_klevin_file_path = 2131951617;
        public static final int anythink_bk_sigmob_file_path = 2131951618;
        public static final int anythink_bk_tt_file_path = 2131951619;
        public static final int file_paths = 2131951622;
        public static final int network_security_config = 2131951627;

        private xml() {
        }
    }

    public static final class layout {
        public static final int about_us_view = 2131427356;
        public static final int authentication_view = 2131427435;
        public static final int notification_view = 2131427776;
        public static final int antiaddiction_view = 2131427359;
        public static final int cancel_account_view = 2131427436;
        public static final int feedback_view = 2131427451;

        private layout() {
        }
    }

    public static final class id {
        public static final int notification_agree = 2131232262;
        public static final int notification_content = 2131232266;
        public static final int notification_refuse = 2131232270;
        public static final int notification_chooes = 2131232264;
        public static final int notification_privacy_policy = 2131232269;
        public static final int notification_user_agreement = 2131232272;
        public static final int about_us_version = 2131230733;
        public static final int about_us_back = 2131230727;
        public static final int about_us_icon = 2131230728;
        public static final int about_us_name = 2131230729;
        public static final int about_us_privacy_policy = 2131230730;
        public static final int about_us_title = 2131230731;
        public static final int about_us_user_agreement = 2131230732;
        public static final int authentication_back = 2131231022;
        public static final int authentication_submit = 2131231023;
        public static final int tvContent = 2131232495;
        public static final int authentication_agree = 2131231021;
        public static final int cancle_account_confirm = 2131231040;
        public static final int cancle_account_cancle = 2131231039;
        public static final int confirm = 2131231050;
        public static final int help_back = 2131231110;
        public static final int help_content = 2131231111;
        public static final int help_phone = 2131231112;
        public static final int help_submit = 2131231113;
        public static final int id_card = 2131231263;
        public static final int real_name = 2131232327;


        private id() {
        }
    }
}
