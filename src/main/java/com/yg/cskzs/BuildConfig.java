package com.yg.cskzs;

public final class BuildConfig {
}
