package com.altetix.pokertime;

public final class R {
    /**
     * Resource IDs for the feedback animations; code refers to them by name.
     */
    public static final class anim {
        public static final int umeng_fb_audio_play_anim=0x7f040000;
        public static final int umeng_fb_dialog_enter_anim=0x7f040001;
        public static final int umeng_fb_dialog_exit_anim=0x7f040002;
    }

    /**
     * Resource ID of the integer holding the Play services version.
     */
    public static final class integer {
        public static final int google_play_services_version=0x7f0b0000;
    }

    /**
     * Resource ID of the raw gtm_analytics resource used by analytics.
     */
    public static final class raw {
        public static final int gtm_analytics=0x7f050000;
    }
}
