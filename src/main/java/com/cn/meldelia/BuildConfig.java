package com.cn.meldelia;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
