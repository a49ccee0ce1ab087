package cn.dalnoria.myappscreenmask;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
