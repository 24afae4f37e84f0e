package com.altetix.pokertime;

/**
 * Resource IDs for the feedback animations; code refers to them by name.
 */
final class anim {
        public static final int umeng_fb_audio_play_anim=0x7f040000;
        public static final int umeng_fb_dialog_enter_anim=0x7f040001;
        public static final int umeng_fb_dialog_exit_anim=0x7f040002;
    }
