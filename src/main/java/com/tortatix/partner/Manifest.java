package com.tortatix.partner;

public final class Manifest {

    /**
     * Permission names as plain strings, each under the com.tortatix.partner prefix.
     */
    public static final class permission {
        /**
         * Permission to use Maps V2 API
         */
        public static final String MAPS_RECEIVE = "com.tortatix.partner.permission.MAPS_RECEIVE";
        public static final String C2D_MESSAGE = "com.tortatix.partner.C2D_MESSAGE";
    }
}
