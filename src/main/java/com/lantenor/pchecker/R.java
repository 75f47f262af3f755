package com.lantenor.pchecker;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int purple_200 = 2131034683;
        public static final int purple_500 = 2131034684;
        public static final int purple_700 = 2131034685;
        public static final int teal_200 = 2131034699;
        public static final int teal_700 = 2131034700;
        public static final int white = 2131034706;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2131165287;
        public static final int ic_launcher_foreground = 2131165288;

        private drawable() {
        }
    }

    public static final class id {
        public static final int animIcon = 2131230792;
        public static final int driverList = 2131230867;
        public static final int isAndroidOk = 2131230915;
        public static final int isForceModulesOk = 2131230916;
        public static final int isModulesOk = 2131230917;
        public static final int isMonitModeOk = 2131230918;
        public static final int isRootOk = 2131230919;
        public static final int isUsbOtgOk = 2131230920;
        public static final int lottieAnimationView = 2131230938;
        public static final int title = 2131231131;
        public static final int title2 = 2131231132;
        public static final int title3 = 2131231133;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131427356;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_background = 2131558401;
        public static final int ic_launcher_foreground = 2131558402;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int comp = 2131689472;
        public static final int notcomp = 2131689473;
        public static final int warns = 2131689474;

        private raw() {
        }
    }

    public static final class string {
        public static final int about_app = 2131755035;
        public static final int about_desc = 2131755036;
        public static final int android_version = 2131755037;
        public static final int app_name = 2131755039;
        public static final int enabled_devices_drivers = 2131755048;
        public static final int force_modules_load = 2131755053;
        public static final int modules_support = 2131755102;
        public static final int not = 2131755139;
        public static final int root_access = 2131755145;
        public static final int usb_otg_support = 2131755148;
        public static final int warn = 2131755149;
        public static final int wlan0_monitor_mode = 2131755150;
        public static final int your_device_is_fully_compatible = 2131755151;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_PChecker = 2131821117;

        private style() {
        }
    }
}
