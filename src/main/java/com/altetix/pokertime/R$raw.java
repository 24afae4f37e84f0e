package com.altetix.pokertime;

/**
 * Resource ID of the raw gtm_analytics resource used by analytics.
 */
final class raw {
        public static final int gtm_analytics=0x7f050000;
    }
