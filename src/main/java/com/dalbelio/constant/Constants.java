package com.dalbelio.constant;

/**
 * App-wide constant keys.
 */
public class Constants {

    /**
     * Keys of the values the home page keeps in the default SharedPreferences.
     */
    public static class SPKey {
        /** Whether the user has opened the home page's gift 1 to 4. */
        public static final String GIFT1 = "gift1";
        public static final String GIFT2 = "gift2";
        public static final String GIFT3 = "gift3";
        public static final String GIFT4 = "gift4";
    }
}
