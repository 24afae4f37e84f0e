package com.altetix.pokertime;

/**
 * Resource ID of the integer holding the Play services version.
 */
final class integer {
        public static final int google_play_services_version=0x7f0b0000;
    }
