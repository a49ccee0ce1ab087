/*
 * Holds one compile-time flag marking the build as a debug build.
 */
package cn.dalnoria.myappscreenmask;

public final class DebugConfig {

	/** 是否是在调试状态. */
	public static final boolean DEBUG = true;
}
