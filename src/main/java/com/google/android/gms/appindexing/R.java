package com.google.android.gms.appindexing;

public final class R {

    public static final class attr {
        public static final int buttonSize = 0x7f020028;
        public static final int circleCrop = 0x7f020029;
        public static final int colorScheme = 0x7f020036;
        public static final int imageAspectRatio = 0x7f02005e;
        public static final int imageAspectRatioAdjust = 0x7f02005f;
        public static final int scopeUris = 0x7f0200b0;

        private attr() {
        }
    }    public static final class styleable {
        public static final int[] LoadingImageView = {
            attr.circleCrop, attr.imageAspectRatio, attr.imageAspectRatioAdjust
        };
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] SignInButton = {
            attr.buttonSize, attr.colorScheme, attr.scopeUris
        };
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;

        private styleable() {
        }
    }    public static final class string {
        public static final int common_google_play_services_enable_button = 0x7f0d005c;
        public static final int common_google_play_services_enable_text = 0x7f0d005d;
        public static final int common_google_play_services_enable_title = 0x7f0d005e;
        public static final int common_google_play_services_install_button = 0x7f0d005f;
        public static final int common_google_play_services_install_title = 0x7f0d0061;
        public static final int common_google_play_services_notification_ticker = 0x7f0d0063;
        public static final int common_google_play_services_unknown_issue = 0x7f0d0064;
        public static final int common_google_play_services_unsupported_text = 0x7f0d0065;
        public static final int common_google_play_services_update_button = 0x7f0d0066;
        public static final int common_google_play_services_update_text = 0x7f0d0067;
        public static final int common_google_play_services_update_title = 0x7f0d0068;
        public static final int common_google_play_services_updating_text = 0x7f0d0069;
        public static final int common_google_play_services_wear_update_text = 0x7f0d006a;
        public static final int common_open_on_phone = 0x7f0d006b;
        public static final int common_signin_button_text = 0x7f0d006c;
        public static final int common_signin_button_text_long = 0x7f0d006d;

        private string() {
        }
    }





    public static final class id {
        public static final int adjust_height = 0x7f070016;
        public static final int adjust_width = 0x7f070017;
        public static final int auto = 0x7f07001b;
        public static final int dark = 0x7f07003d;
        public static final int icon_only = 0x7f070050;
        public static final int light = 0x7f070055;
        public static final int none = 0x7f07005d;
        public static final int normal = 0x7f07005e;
        public static final int standard = 0x7f07007e;
        public static final int test = 0x7f070082;
        public static final int wide = 0x7f07008c;
        public static final int wrap_content = 0x7f07008f;

        private id() {
        }
    }



    public static final class integer {
        public static final int google_play_services_version = 0x7f080004;

        private integer() {
        }
    }


    public static final class drawable {
        public static final int common_full_open_on_phone = 0x7f0600ca;
        public static final int common_google_signin_btn_icon_dark = 0x7f0600cb;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f0600cc;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f0600cd;
        public static final int common_google_signin_btn_icon_light = 0x7f0600d0;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f0600d1;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f0600d2;
        public static final int common_google_signin_btn_text_dark = 0x7f0600d4;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f0600d5;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f0600d6;
        public static final int common_google_signin_btn_text_light = 0x7f0600d9;
        public static final int common_google_signin_btn_text_light_focused = 0x7f0600da;
        public static final int common_google_signin_btn_text_light_normal = 0x7f0600db;

        private drawable() {
        }
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 0x7f04001c;
        public static final int common_google_signin_btn_text_dark_default = 0x7f04001d;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f04001e;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f04001f;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f040020;
        public static final int common_google_signin_btn_text_light = 0x7f040021;
        public static final int common_google_signin_btn_text_light_default = 0x7f040022;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f040023;
        public static final int common_google_signin_btn_text_light_focused = 0x7f040024;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f040025;

        private color() {
        }
    }

    private R() {
    }
}
