package com.google.creativelabs.common;

public final class R {
    public static final class string {
        public final static int app_name = 0x7f080020, config_header = 0x7f080021;
    }
    public static final class drawable {
        public final static int ic_launcher = 0x7f020026, list_item_background = 0x7f02002b;
    }
    public static final class color {
        public final static int light_gray = 0x7f0b0021;
    }
}
