package com.xmbt.mnhtfj.meta;

public final class BuildConfig {
    public static final String[] AD_Native = {"YOUR_NATIVE_AD_ID_1", "YOUR_NATIVE_AD_ID_2"};
}
