package com.cylazo.zgxqqd;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
