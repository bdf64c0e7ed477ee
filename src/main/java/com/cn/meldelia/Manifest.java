/*
 * Declares the permission name string as a constant inside a nested permission class.
 */
package com.cn.meldelia;

public final class Manifest {
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
    }
}
